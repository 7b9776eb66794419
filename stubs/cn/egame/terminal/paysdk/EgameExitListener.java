// Stand-in for the outside China Telecom billing SDK, which no registry serves.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {

	void exit();

	void cancel();
}
