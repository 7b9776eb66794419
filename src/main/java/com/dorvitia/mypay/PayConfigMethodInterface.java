package com.dorvitia.mypay;

public interface PayConfigMethodInterface {

	/** The price of each pay point, in yuan. */
	float[] getTmoney();

	/** The id of the first pay point. */
	int addPayCode();
}
