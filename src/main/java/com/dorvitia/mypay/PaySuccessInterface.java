package com.dorvitia.mypay;

/**
 * The game's side of a pay: one of these is called with the answer.
 */
public interface PaySuccessInterface {

	void payResultSuccess();

	void payResultFalse();

	void payResultCancel();
}
