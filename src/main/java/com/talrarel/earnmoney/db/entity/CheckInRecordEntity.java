package com.talrarel.earnmoney.db.entity;

/**
 * Stored through CheckInRecordEntityDao. id is a boxed Long so it can be null.
 */
public class CheckInRecordEntity {

    public Long id;
    public int count;
    public String note;

    public CheckInRecordEntity(Long id, int count, String note) {
        this.id = id;
        this.count = count;
        this.note = note;
    }

    public CheckInRecordEntity() {}
}
