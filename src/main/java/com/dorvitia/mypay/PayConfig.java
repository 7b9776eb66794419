package com.dorvitia.mypay;

/**
 * The game's price table: pay point addPayCode() + i costs Tmoney[i] yuan.
 */
public class PayConfig implements PayConfigMethodInterface {

	public static PayConfig instance;

	public float[] Tmoney = { 2, 4, 6, 10 };

	public static PayConfig getInstance() {
		if (instance == null) {
			instance = new PayConfig();
		}
		return instance;
	}

	public float[] getTmoney() {
		return Tmoney;
	}

	public int addPayCode() {
		return 0;
	}
}
