/*
 * Holds the card number and password as entered, fixed at construction; unlike its neighbours it
 * is not Serializable.
 */
package cn.pelderix.meetoftuhao.bean;

/**
 * The recharge card form of the recharge page, as entered.
 */
public class RechargeCardInfo {
	public final String cardNo;
	public final String password;

	public RechargeCardInfo(String cardNo, String password) {
		this.cardNo = cardNo;
		this.password = password;
	}
}
