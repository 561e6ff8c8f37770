/*
 * Callback interface with one method that receives a boolean update flag.
 */
package fenvaza.kati.gui;

/**
 * プロジェクトが更新されて保存されてないときに発行されるイベントのリスナ
 */
public interface ProjectChangeListener {
	public void projectChanged(boolean update);
}
