/*
 * Shows and edits today's water intake goal, the user's gender and weight, and opens the two
 * policy pages. initListeners reads the weight unit, gender and weight from preferences and
 * today's goal from the DrinkTarget table, then fills the three value labels. Tapping a row opens
 * a dialog. On confirm, a changed gender or weight is saved and the goal is recomputed with
 * calculateGoalMl, while the goal dialog sets the goal directly. When today's target row exists,
 * the new goal is written to it, copied into goalMl and the label, and posted on the default
 * EventBus as a type-1 SettingActivityEvent.
 */
package drink.water.keep.health.module.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.db.DrinkTargetOperate;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.DrinkTarget;
import drink.water.keep.health.entity.SettingActivityEvent;
import drink.water.keep.health.module.adapter.ChooseState;
import drink.water.keep.health.module.dialog.SeetingEditFragment;
import drink.water.keep.health.module.dialog.SetingSingleChooseFragment;
import drink.water.keep.health.module.dialog.SettingProgressChooseFragment;
import drink.water.keep.health.notification.NotificationHelper;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.common.Logger;
import drink.water.keep.health.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity{

    @BindView(R.id.tv_goal_value)
    TextView tvGoalValue;
    @BindView(R.id.ct_intake_goal)
    ConstraintLayout ctIntakeGoal;
    @BindView(R.id.tv_gendar_value)
    TextView tvGendarValue;
    @BindView(R.id.ct_gendar)
    ConstraintLayout ctGendar;
    @BindView(R.id.tv_weight_value)
    TextView tvWeightValue;
    @BindView(R.id.ct_weight)
    ConstraintLayout ctWeight;
    @BindView(R.id.policy_layout)
    FrameLayout policyLayout;
    @BindView(R.id.policy_settlement_layout)
    FrameLayout settlementLayout;

    int goalMl; //今日饮水目标值
    /**
     * 1 means male and 0 female, matching the choice values offered in the gender dialog; it
     * defaults to 1 when nothing is stored.
     */
    int gender;
    /**
     * Held in the unit given by weightUnitId; calculateGoalMl converts pounds itself.
     */
    float weight;
    String weightUnit;
    /**
     * 1 selects kilograms and 2 pounds, read from the weight_and_height_unit preference with 1 as
     * the default.
     */
    int weightUnitId;


    @Override
    public final void initViews() {
        toolbar.setTitle(getString(R.string.setting));
        toolbar.setTitleTextColor(getResources().getColor(R.color.title_black));
        toolbar.setNavigationIcon(R.mipmap.ic_back);
    }

    @Override
    public final void initBeforeLayout() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's back icon arrives as android.R.id.home and just closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void initListeners() {
        //设置体重单位
        weightUnitId = AppUtils.getInt(this, "weight_and_height_unit", 1);

        //读取本地目标值
        List<DrinkTarget> dataList = DrinkTargetOperate.getInstance().loadDrinkTargetByDate(String.valueOf(DrinkInfo.getCurDate()));
        // Shows 0 when no target row exists for today; when there are several rows, only the first
        // one for the date is used.
        goalMl = 0;
        if (dataList.size() > 0){
            DrinkTarget target = dataList.get(0);
            goalMl = (int)target.getTarget();
        }
        tvGoalValue.setText(goalMl + getString(R.string.ml));
        //性别
        gender = AppUtils.getInt(SettingsActivity.this, "sp_sex", 1);
        // Any stored value other than 1 is shown as female.
        tvGendarValue.setText(gender == 1 ? getString(R.string.male) : getString(R.string.female));

        //体重
        weight = AppUtils.getFloat(SettingsActivity.this, "WEIGHT");
        Logger.log("=janedoe=", "weight = " + weight);
        weightUnit = weightUnitId == 1 ? getString(R.string.kg) : getString(R.string.lbs);

        // The cast truncates the displayed weight, so 65.8 is shown as 65 followed by the unit
        // label.
        tvWeightValue.setText((int) weight + weightUnit);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate; the @BindView fields and click routing are in place
        // only from this line on.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ct_gendar, R.id.ct_intake_goal, R.id.ct_weight, R.id.policy_layout, R.id.policy_settlement_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ct_gendar : {
                List<SetingSingleChooseFragment.ChoiceItem> list = new ArrayList<>();
                // The choice values are the strings "1" and "0". They are parsed back with
                // Integer.parseInt on confirm, and String.valueOf(gender) preselects the current
                // one.
                list.add(new SetingSingleChooseFragment.ChoiceItem(getString(R.string.male), "1"));
                list.add(new SetingSingleChooseFragment.ChoiceItem(getString(R.string.female), "0"));
                SetingSingleChooseFragment.showSingleChoose(getSupportFragmentManager(),
                        "",
                        getString(R.string.gender),
                        list,
                        String.valueOf(gender),
                        new SetingSingleChooseFragment.SingleChooseListener() {
                            @Override
                            public void onConfirm(SetingSingleChooseFragment dialog) {
                                ChooseState chooseState = dialog.adapter;
                                int value = Integer.parseInt(chooseState.items.get(chooseState.selectedPosition).value);
                                //如果选择了同一项就不做任何操作
                                if (gender == value){
                                    return;
                                }
                                gender = value;
                                // The goal follows the new gender and the current weight. At 60 kg
                                // it moves from 3170 for male to 2970 for female.
                                int goalMl = calculateGoalMl(gender, weight, weightUnitId);

                                //读取本地目标值并更新
                                List<DrinkTarget> dataList = DrinkTargetOperate.getInstance().loadDrinkTargetByDate(String.valueOf(DrinkInfo.getCurDate()));
                                // If today has no target row, nothing is updated or posted, and
                                // only the gender is saved below.
                                if (dataList.size() > 0){
                                    DrinkTarget dbTarget = dataList.get(0);
                                    dbTarget.setTarget(goalMl);
                                    DrinkTargetOperate.getInstance().updateDrinkTarget(dbTarget);
                                    // Qualified with SettingsActivity.this because the local
                                    // goalMl hides the field.
                                    SettingsActivity.this.goalMl = goalMl;
                                    tvGoalValue.setText(goalMl + getString(R.string.ml));
                                    // Type 1 together with the new goal lets EventBus subscribers
                                    // pick up the changed goal.
                                    SettingActivityEvent event = new SettingActivityEvent();
                                    event.setGoalMl(goalMl);
                                    event.setType(1);
                                    EventBus.getDefault().post(event);
                                    NotificationHelper.show(SettingsActivity.this);
                                }
                                // Saved after the goal update, whether or not a target row
                                // existed.
                                AppUtils.saveInt(SettingsActivity.this, "sp_sex", gender);
                                tvGendarValue.setText(gender == 1 ? getString(R.string.male) : getString(R.string.female));
                            }
                        });
                break;
            }
            case R.id.ct_intake_goal : {

                Logger.log("=janedoe=", "goalMl = " + goalMl);
                // The progress dialog starts at the current goal. The confirmed progress becomes
                // the goal as it is, with no recalculation from weight or gender.
                SettingProgressChooseFragment.showProgressChoose(getSupportFragmentManager(), "", getString(R.string.ajust_intake_goal), goalMl, new SettingProgressChooseFragment.ProgressConfirmListener() {
                    @Override
                    public void onConfirm(SettingProgressChooseFragment dialog) {
                        int value = dialog.progress;
                        List<DrinkTarget> dataList = DrinkTargetOperate.getInstance().loadDrinkTargetByDate(String.valueOf(DrinkInfo.getCurDate()));
                        // With no row for today, the chosen value is dropped, and both the field
                        // and the label keep the old goal.
                        if (dataList.size() > 0){
                            DrinkTarget dbTarget = dataList.get(0);
                            dbTarget.setTarget(value);
                            DrinkTargetOperate.getInstance().updateDrinkTarget(dbTarget);
                            SettingsActivity.this.goalMl = value;
                            tvGoalValue.setText(value + getString(R.string.ml));
                            SettingActivityEvent event = new SettingActivityEvent();
                            event.setGoalMl(value);
                            event.setType(1);
                            EventBus.getDefault().post(event);
                            NotificationHelper.show(SettingsActivity.this);
                        }
                    }
                });

                break;
            }
            case R.id.ct_weight : {

                SeetingEditFragment.showEditDialog(getSupportFragmentManager(),
                        "",
                        weight,
                        weightUnit,
                        getString(R.string.weight),
                        new SeetingEditFragment.EditConfirmListener() {
                    @Override
                    public void onConfirm(SeetingEditFragment dialog) {
                        float value = dialog.weight;
                        //磅数先换算成公斤再校验范围
                        if (weightUnitId == 2){
                            value = AppUtils.poundsToKilograms(value);
                        }
                        // The range check runs in kilograms, 30 to 300 kg inclusive. Input outside
                        // it only shows a toast and keeps the old weight and goal.
                        if (value < 30.0F || value > 300.0F){
                            ToastUtil.show(SettingsActivity.this, R.string.weight_invalid);
                            return;
                        }
                        // dialog.weight is saved, not the converted value, so this path stores the
                        // number in the selected unit. calculateGoalMl converts it again.
                        weight = dialog.weight;
                        AppUtils.saveFloat(SettingsActivity.this, "WEIGHT", weight);
                        tvWeightValue.setText((int) weight  + weightUnit);

                        // Example: a 70 kg female gives 70 * 33 * 1.5 = 3465 ml.
                        int goalMl = calculateGoalMl(gender, weight, weightUnitId);

                        //读取本地目标值并更新
                        List<DrinkTarget> dataList = DrinkTargetOperate.getInstance().loadDrinkTargetByDate(String.valueOf(DrinkInfo.getCurDate()));
                        if (dataList.size() > 0){
                            DrinkTarget dbTarget = dataList.get(0);
                            dbTarget.setTarget(goalMl);
                            DrinkTargetOperate.getInstance().updateDrinkTarget(dbTarget);
                            SettingsActivity.this.goalMl = goalMl;
                            tvGoalValue.setText(goalMl + getString(R.string.ml));
                            SettingActivityEvent event = new SettingActivityEvent();
                            event.setGoalMl(goalMl);
                            event.setType(1);
                            EventBus.getDefault().post(event);
                            NotificationHelper.show(SettingsActivity.this);
                        }
                    }
                });
                break;
            }
            case R.id.policy_layout:
                openPolicy(true);
                break;
            case R.id.policy_settlement_layout:
                openPolicy(false);
                break;
            default:
                break;
        }
    }

    private void openPolicy(boolean isUserPolicy) {
        // The boolean extra tells PolicyActivity which page to show: true for the user-policy row,
        // false for the settlement row.
        Intent intent = new Intent(this, PolicyActivity.class);
        intent.putExtra("is_user_policy", isUserPolicy);
        startActivity(intent);
    }

    //计算目标值
    public static int calculateGoalMl(int gender, float weight, int weightUnitId) {
        // Weight is converted to kilograms only when the unit id is 2. The goal is weight * 33 *
        // 1.5 ml, truncated, plus 200 for any gender other than 0.
        int goalMl;

        //重新计算目标值
        if (weightUnitId == 2){
            weight = AppUtils.poundsToKilograms(weight);
        }
        // Example: 60 kg gives 2970 for gender 0 and 3170 for any other gender. There is no lower
        // bound, so weight 0 gives 0 or 200.
        if (gender == 0){
            goalMl = (int) (weight * 33.0F * 3.0F / 2.0F);  //女士：公斤 * 33ml * 3/2
        }else {//男性多加200ml
            goalMl = (int) (weight * 33.0F * 3.0F / 2.0F) + 200;
        }
        // The cap takes effect above about 90.9 kg for gender 0 and above about 86.9 kg otherwise;
        // for example, 100 kg male computes 5150 and returns 4500.
        if (goalMl > 4500){
            Logger.log("=janedoe=", "goalMl > maxGoalMl = " + 4500);
            goalMl = 4500;
        }
        Logger.log("=janedoe=", "重新计算goalml = " + goalMl + new StringBuilder(" gendar == FEMALE").append(gender == 0).append(" weightUnitId == LBS").append(weightUnitId == 2).toString());
        return goalMl;
    }
}
