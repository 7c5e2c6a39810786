/*
 * Immutable holder for the four bank card form fields, kept as entered with no checks or
 * formatting.
 */
package cn.pelderix.meetoftuhao.bean;

/**
 * The bank card form of the recharge page, as entered.
 */
public class BankCardInfo {
	public final String cardNo;
	public final String idNo;
	public final String name;
	public final String mobile;

	public BankCardInfo(String cardNo, String idNo, String name, String mobile) {
		this.cardNo = cardNo;
		this.idNo = idNo;
		this.name = name;
		this.mobile = mobile;
	}
}
