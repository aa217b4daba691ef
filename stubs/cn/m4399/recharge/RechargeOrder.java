// Stand-in for the 4399 billing SDK's order: what a recharge was given.
package cn.m4399.recharge;

public class RechargeOrder {
    private final String money;
    private final String name;
    private final String desc;

    public RechargeOrder(String money, String name, String desc) {
        this.money = money;
        this.name = name;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "money=" + money + ", name=" + name + ", desc=" + desc;
    }
}
