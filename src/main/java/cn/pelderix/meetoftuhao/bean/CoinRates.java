/*
 * Holds coin prices, exchange rates and recycle rates as boxed Doubles, so a null value stays
 * distinct from a real 0.0.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * Coin prices and exchange rates; each is null when the server sent none.
 */
public class CoinRates implements Serializable {
	/**
	 * There are only setters, and passing null clears a value back to unset.
	 */
	private Double hCoin;
	private Double fCoin;
	private Double hRate;
	private Double fRate;
	private Double recycleHRate;
	private Double recycleFRate;

	public void setHCoin(Double hCoin) {
		this.hCoin = hCoin;
	}

	public void setFCoin(Double fCoin) {
		this.fCoin = fCoin;
	}

	public void setHRate(Double hRate) {
		this.hRate = hRate;
	}

	public void setFRate(Double fRate) {
		this.fRate = fRate;
	}

	public void setRecycleHRate(Double recycleHRate) {
		this.recycleHRate = recycleHRate;
	}

	public void setRecycleFRate(Double recycleFRate) {
		this.recycleFRate = recycleFRate;
	}
}
