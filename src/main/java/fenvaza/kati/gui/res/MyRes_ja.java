/*
 * Supplies the Japanese text for menus, dialogs, alerts and status messages as a table that maps
 * keys to strings. Java's ResourceBundle lookup chooses this class for a Japanese locale because
 * of the _ja suffix on the bundle name. ListResourceBundle calls getContents to build its key map,
 * and callers then fetch each string by key. Several messages are stored as fragments that the
 * caller joins around a file, panel or marker name.
 */
package fenvaza.kati.gui.res;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means only getContents has to be written here; key lookup,
 * caching and fallback to a parent bundle come from the base class.
 */
public class MyRes_ja extends ListResourceBundle {


	/**
	 * Called by the ListResourceBundle base class when it loads its key map, not usually by
	 * application code.
	 */
	public Object[][] getContents() {
		// Hands back the shared static array itself rather than a copy, so changing a row would
		// change what every later caller reads.
		return contents;
	}

	/**
	 * Each row is a {key, value} pair with a String key, and each key appears once here. A key
	 * missing here is looked up in the parent bundle, and getString throws
	 * MissingResourceException if no bundle has it. Numbered keys hold pieces of one sentence:
	 * alert.deletepanel.0, then the panel name, then alert.deletepanel.1 forms the delete-panel
	 * question. A "\n" inside a value starts a new line in the dialog.
	 */
	static final Object[][] contents = {
		{"about", "About..."},
		{"load_pro", "プロジェクトを開く..."},
		{"save_pro", "プロジェクトを保存..."},
		{"save_pro_as", "プロジェクトを別名で保存..."},
		{"new_pro", "新規プロジェクト..."},
		{"close_pro", "プロジェクトを閉じる"},
		{"export_img", "画像書き出し..."},
		{"export_count", "カウント結果書き出し..."},
		{"export", "書き出し..."},
		{"quit", "終了..."},
		{"save", "保存..."},

		{"m_file", "ファイル"},
		{"m_pro", "プロジェクト"},
		{"m_panel", "分類パネル"},
		{"m_look", "Look & Feel"},
		{"m_edit", "編集"},
		{"m_win", "ウィンドウ"},
		{"m_option", "オプション"},

		{"sound", "サウンド"},
		{"sound.playsound", "カウント音を鳴らす"},
		{"sound.default", "デフォルトサウンド"},
		{"sound.others", "その他"},
		{"sound.play", "再生"},
		{"sound.choosertitle", "音声ファイルを選んでください。"},
		{"other", "その他"},

		{"confirmrightclick", "右クリックでカウント取り消し時に確認ダイアログを表示"},
		{"antialias_on", "マーカーにアンチエイリアスをかける"},
		{"detailsetting", "詳細設定"},

		{"refer", "参照..."},
		{"undo", "カウント取り消し"},
		{"copy", "クリップボードにコピー"},
		{"copysel", "選択範囲をクリップボードにコピー"},
		{"close", "閉じる"},

		{"window", "ウィンドウ"},
		{"prev_img", "前の画像へ"},
		{"next_img", "次の画像へ"},

		{"proman", "プロジェクトマネジャー"},
		{"imagelist", "画像一覧"},
		{"detail", "ズーム"},
		{"add_img", "画像を追加..."},
		{"delete", "削除"},
		{"showcountdata", "カウント結果を表示..."},

		{"add", "追加"},
		{"delete_all", "全て削除"},

		{"exported", "に書き出しました。"},
		{"cannotreadimage", "画像を読み込めません！"},

		{"marker.name", "名前："},
		{"marker.color", "色："},
		{"marker.size", "大きさ："},
		{"marker.type", "形状："},
		{"marker.font", "フォント..."},
		{"marker", "マーカー"},

		{"filter", "フィルター"},
		{"config", "設定"},
		{"enhancecolor", "コントラストの調整..."},
		{"brightness", "明るさ"},
		{"contrast", "コントラスト"},
		{"bri", "明度"},
		{"sat", "彩度"},
		{"hue", "色相"},
		{"hsb", "色相・彩度調整..."},

		{"showCoords", "座標を表示"},
		{"coords", "座標"},

		{"projectname", "プロジェクト名："},
		{"soft", "かちかちかうんたー"},
		{"message.countdata", "カウント結果"},
		{"up", "上へ"},
		{"down", "下へ"},
		{"right", "右へ"},
		{"left", "左へ"},
		{"reload", "再読み込み"},

		{"projectfilter", "かちかちかうんたープロジェクトファイル"},

		{"alert.save?", "現在開いているプロジェクトは変更されています。保存しますか？"},
		{"alert.exit?", "終了する前に..."},
		{"alert.overwrite", "同名のファイルがあります。上書きしますか？"},
		{"alert.overwrite.title", "上書きしますか？"},
		{"alert.close.title", "プロジェクトを閉じようとしています..."},
		{"alert.cannotload", "は、かちかちかうんたーのプロジェクトファイルではありません。"},
		{"alert.lastpanel", "最低１つはパネルを残しておいて！"},
		{"alert.deletepanel.0", "選択中の分類パネル「"},
		{"alert.deletepanel.1", "」を削除します。数えたデータは破棄されます。\nこの操作は戻せません。本当に削除しますか？"},
		{"alert.deletepanel.title", "パネルの削除"},
		{"alert.dropimage", "新規プロジェクトを作成、もしくは既存プロジェクトを開いてから、\n画像をドラッグ＆ドロップしてください！"},
		{"alert.noimage", "書き出すべき画像がありません！"},
		{"alert.memory", "メモリが足りないため表示できません！！"},
		{"alert.nomorepanel", "これ以上パネルを増やすことができません！"},
		{"alert.cannotundo", "この操作は元に戻せません。本当に数えたデータを全て削除しますか？"},
		{"alert.cannotrun", "初期設定ファイル「katikati.ini」がおかしいようです。\nこのファイルを消してからもう一度起動してみてください。"},

		{"nofile.title", "ファイルが見つかりません"},
		{"nofile.1", "画像ファイル："},
		{"nofile.2", "が見つかりません。\nファイルの場所を指定してください。"},
		{"nofile.3", ""},
		{"nofile.4", "はどこですか？"},

		{"message.saved", "に保存しました。"},
		{"message.loaded", "を読み込みました。"},
		{"message.new", "新規にプロジェクトを作成しました。 "},
		{"message.inputnew", "プロジェクトを新規作成します。\n作成するプロジェクトの名前を入力してください"},
		{"message.inputnew.title", "新規プロジェクト"},
		{"message.readingimage", "画像を読み込み中..."},
		{"message.readimage", "画像を読み込みました。"},
		{"message.wait", "少々お待ちください..."},
		{"message.multiselect", "CTRLもしくはSHIFTキーで複数の画像を選べます。"},
		{"message.deldoc", "選択中の画像ファイルをプロジェクトから削除します。カウントしたデータは破棄されます。\n本当に削除しますか？"},
		{"message.delpoint1", ""},
		{"message.delpoint2", "の"},
		{"message.delpoint3", "を削除します。よろしいですか？"},
		{"message.noundo", "カウントの取り消しができません！"},
		{"message.noimage", "画像がありません！"},

		{"message.selectCoordsFile", "まず座標を表示したい画像（行）を選んでください！"},
	};
}
