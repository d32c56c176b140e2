/*
 * Holds one check-in record with its title, amount and description; the empty constructor leaves
 * id null.
 */
package com.talrarel.earnmoney.db.entity;

public class CheckInRecordEntity {
    public Long id;
    public String title;
    public int amount;
    public String description;

    public CheckInRecordEntity(Long id, String title, int amount, String description) {
        this.id = id;
        this.title = title;
        this.amount = amount;
        this.description = description;
    }

    public CheckInRecordEntity() {}
}
