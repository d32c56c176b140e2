/*
 * Holds one lucky-card record with a count and a note; the empty constructor leaves id null.
 */
package com.talrarel.earnmoney.db.entity;

public class LuckyCardRecordEntity {

    public Long id;
    public int count;
    public String note;

    public LuckyCardRecordEntity(Long id, int count, String note) {
        this.id = id;
        this.count = count;
        this.note = note;
    }

    public LuckyCardRecordEntity() {}
}
