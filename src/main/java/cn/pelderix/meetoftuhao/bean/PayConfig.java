/*
 * Bundles the three lists of the VIP page so one parse fills them all; each list is held as given
 * and stays null until its setter runs.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The VIP page's data (parsePayConfig): the VIP options, the privileges and the names of users
 * given phone credit.
 */
public class PayConfig implements Serializable {
	/**
	 * Typed as ArrayList rather than List, so a caller must pass that class itself.
	 */
	private ArrayList<PayOption> payOptions;
	private ArrayList<VipPrivilege> vipPrivileges;
	private ArrayList<PhoneBillName> phoneBillNames;

	public ArrayList<PayOption> getPayOptions() {
		return payOptions;
	}

	public void setPayOptions(ArrayList<PayOption> payOptions) {
		this.payOptions = payOptions;
	}

	public ArrayList<VipPrivilege> getVipPrivileges() {
		return vipPrivileges;
	}

	public void setVipPrivileges(ArrayList<VipPrivilege> vipPrivileges) {
		this.vipPrivileges = vipPrivileges;
	}

	public ArrayList<PhoneBillName> getPhoneBillNames() {
		return phoneBillNames;
	}

	public void setPhoneBillNames(ArrayList<PhoneBillName> phoneBillNames) {
		this.phoneBillNames = phoneBillNames;
	}
}
