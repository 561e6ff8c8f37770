package fenvaza.kati.gui;

/**
 * プロジェクト（ドキュメント）に行う操作(更新、カウント）の処理を行う
 * インターフェース
 */
public interface ProjectListener {

	/**
	 * ドキュメントを選択する
	 * @param index
	 */
	public void selectDocument(int index);
}
