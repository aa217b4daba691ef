// Stand-in for the 4399 billing service. No payment is made: every recharge answers unpaid,
// unless a test's own call to payNextRecharge makes the next one pay.
package cn.m4399.operate;

import android.app.Activity;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
    public interface SingleRechargeListener {
        void onRechargeFinished(boolean success, String message);

        boolean notifyDeliverGoods(boolean success, RechargeOrder order);
    }

    private static SingleOperateCenter instance;
    private SingleRechargeListener listener;
    private boolean payNext;

    public static SingleOperateCenter getInstance() {
        if (instance == null) {
            instance = new SingleOperateCenter();
        }
        return instance;
    }

    public void init(Activity activity, SingleRechargeListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next recharge is paid. */
    public void payNextRecharge() {
        payNext = true;
    }

    public void recharge(Activity activity, String money, String name, String desc) {
        boolean paid = payNext;
        payNext = false;
        RechargeOrder order = new RechargeOrder(money, name, desc);
        listener.onRechargeFinished(paid, paid ? "paid" : "unpaid");
        listener.notifyDeliverGoods(paid, order);
    }

    public void destroy() {
        listener = null;
    }
}
