package com.dorvitia.mypay;

/**
 * What a pay channel asks of MymmPay: where to report, and what the current pay point costs.
 */
public interface MymmPayInterFace {

	void payResultSuccess();

	void payResultFalse();

	void payResultCancel();

	float[] getTmoney();

	int getPayId();

	int addPayCode();

	void toastShow(String str);

	void setPayT(int payT);
}
