/*
 * Holds one coin ledger entry with a numeric type code, amount and description, and maps each type
 * code to display text.
 */
package com.talrarel.earnmoney.db.entity;

public class CoinRecordEntity {

    public Long id;
    /**
     * Type code read by getRecordDescription; the default 0 matches no case and shows as 未知.
     */
    public int type = 0;
    public int amount = 0;
    public String description;

    public CoinRecordEntity() {}

    public CoinRecordEntity(Long id, int type, int amount, String description) {
        this.id = id;
        this.type = type;
        this.amount = amount;
        this.description = description;
    }

    /**
     * Type codes are grouped, not contiguous: 1 to 16 for ordinary rewards, 100 to 104 for newbie
     * tasks, 200 to 204 and 206 for doubled rewards, 300 and 302 for red packets, and 501 and 502
     * for the phone lottery. For example, 5 returns 补签获得. An unlisted code such as 0, 205 or 301
     * matches no case and keeps the default.
     */
    public static String getRecordDescription(int type) {
        // Default returned for any code without a case.
        String description = "未知";
        switch (type) {
            case 1: {
                description = "刮刮卡获取";
                break;
            }
            case 2: {
                description = "刮刮卡额外奖励";
                break;
            }
            case 3: {
                description = "步数兑换";
                break;
            }
            case 4: {
                description = "签到获得";
                break;
            }
            case 5: {
                description = "补签获得";
                break;
            }
            case 6: {
                description = "连续签到奖励";
                break;
            }
            case 7: {
                description = "喝水奖励";
                break;
            }
            case 8: {
                description = "连续喝水奖励";
                break;
            }
            case 9: {
                description = "大转盘奖励";
                break;
            }
            case 10: {
                description = "大转盘翻倍连续5次奖励";
                break;
            }
            case 11: {
                description = "大转盘翻倍连续30次奖励";
                break;
            }
            case 12: {
                description = "大转盘翻倍连续60次奖励";
                break;
            }
            case 13: {
                description = "大转盘翻倍连续100次奖励";
                break;
            }
            // The cases are not in numeric order, but a switch matches by value, so order has no
            // effect. Each new code needs its own case, since a duplicate case label does not
            // compile.
            case 300: {
                description = "定时红包奖励";
                break;
            }
            case 14: {
                description = "观看广告视频";
                break;
            }
            case 302: {
                description = "随机红包";
                break;
            }
            case 206: {
                description = "随机红包翻倍";
                break;
            }
            case 200: {
                description = "签到翻倍";
                break;
            }
            case 201: {
                description = "步数兑换翻倍";
                break;
            }
            case 202: {
                description = "喝水打卡翻倍";
                break;
            }
            case 203: {
                description = "定时红包翻倍";
                break;
            }
            case 204: {
                description = "大转盘翻倍奖励";
                break;
            }
            case 100: {
                description = "新手任务, 打开通知";
                break;
            }
            case 101: {
                description = "新手任务, 阅读金币攻略";
                break;
            }
            case 102: {
                description = "新手任务, 首次步数兑换金币";
                break;
            }
            case 103: {
                description = "新手任务, 首次喝水打卡";
                break;
            }
            case 104: {
                description = "新手任务, 看视频，得金币";
                break;
            }
            case 501: {
                description = "手机抽奖消耗";
                break;
            }
            case 502: {
                description = "手机抽奖奖励";
                break;
            }
            case 16: {
                description = "分享微信好友";
                break;
            }
            case 15: {
                description = "清理手机";
                break;
            }
        }
        return description;
    }
}
