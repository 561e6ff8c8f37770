/*
 * Shows the documents of a CountProject as a list in a vertical toolbar, with buttons to add,
 * delete, reorder and step through them, and accepts files dropped onto the list. Edits go
 * straight to the project, and update() then rebuilds the list from project.getDocuments().
 * Changes of the current document are passed to the ProjectListener through selectDocument. The
 * editing controls stay disabled until setProject receives a non-null project, and
 * setNextButtonEnabled keeps the prev/next buttons in step with the project's current document ID.
 */
package fenvaza.kati.gui;

import fenvaza.kati.doc.CountProject;
import fenvaza.kati.io.AvailableImageFileFilter;
import fenvaza.kati.io.ImageFileFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

/**
 * CountProjectの画像リスト、スクロールボタンの部分。
 */
public class ProjectManager extends JToolBar implements ActionListener,
DropTargetListener {

	/**
	 * Project being listed; null until setProject, and while null the editing controls stay
	 * disabled.
	 */
	CountProject project;
	/**
	 * Only one listener is held; it receives requests to change the current document.
	 */
	ProjectListener pl;
	JList list;
	JScrollPane sc;
	JButton b_add;
	JButton b_delete;
	JButton b_up;
	JButton b_down;
	/**
	 * Margin shared by every button in the panel.
	 */
	Insets button_inset=new Insets(10,10,10,10);
	JButton prev;
	JButton next;
	/**
	 * When true, drop() prints the exceptions it catches.
	 */
	boolean debug=false;

	/**
	 * GO_UP and GO_DOWN are the values passed as the up argument of moveDocuments.
	 */
	boolean GO_UP=true;
	boolean GO_DOWN=false;

	public ProjectManager(){
		super(Res.getString("imagelist"),JToolBar.VERTICAL);
		JPanel c=new JPanel();
		c.setLayout(new BorderLayout());
		list=new JList();
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Registers this object as the drop target of the list, so drop() receives files dropped
		// onto it.
		new DropTarget(list, DnDConstants.ACTION_COPY_OR_MOVE, this);
		list.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				//既にリストが空の場合は選択ができない
				if(list.getMaxSelectionIndex()>=0){
					int[] sel_index=list.getSelectedIndices();
					//複数選択されている場合は変更しない!!
					if(sel_index.length==1){
						// locationToIndex maps the click point to the nearest row.
						int index=list.locationToIndex(e.getPoint());
						// Only asks for a switch when the clicked row differs from the current
						// document, so clicking the current image again does nothing.
						if(pl!=null && (index!=project.getCurrentDocumentID() || index==-1))
							pl.selectDocument(index);
					}
				}
			}
		});
		sc=new JScrollPane(list);
		c.add(sc,"Center");

		JPanel p0=new JPanel();
		p0.setLayout(new BorderLayout());
		JPanel p00=new JPanel();
		 p00.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
		prev=new JButton(Res.getString("prev_img"));
		next=new JButton(Res.getString("next_img"));
		prev.setMargin(button_inset);
		next.setMargin(button_inset);
		prev.addActionListener(this);
		next.addActionListener(this);
		p00.add(prev);
		p00.add(next);
		p0.add(p00,"North");
		JLabel label=new JLabel(Res.getString("imagelist"));
		p0.add(label,"South");
		c.add(p0,"North");

		b_add=new JButton(Res.getString("add_img"));
		b_add.setMargin(button_inset);
		b_add.addActionListener(this);
		c.add(b_add,"South");
		Box p2=Box.createVerticalBox();
		p2.add(Box.createVerticalGlue());
		b_up=new JButton(Res.getString("up"));
		b_up.setMargin(button_inset);
		b_up.setAlignmentX(Component.CENTER_ALIGNMENT);
		b_up.addActionListener(this);
		p2.add(b_up);
		b_down=new JButton(Res.getString("down"));
		b_down.setMargin(button_inset);
		b_down.setAlignmentX(Component.CENTER_ALIGNMENT);
		b_down.addActionListener(this);
		p2.add(b_down);
		p2.add(Box.createVerticalStrut(10));
		b_delete=new JButton(Res.getString("delete"));
		b_delete.setMargin(button_inset);
		b_delete.setAlignmentX(Component.CENTER_ALIGNMENT);
		b_delete.addActionListener(this);
		p2.add(b_delete);
		p2.add(Box.createVerticalGlue());
		c.add(p2,"East");

		setPreferredSize(new Dimension(260,220));
		add(c);
		// Starts disabled, with an empty list, until a project is set.
		makeClickable(false);
	}

	/**
	 * Replaces any listener set earlier.
	 */
	public void addProjectListener(ProjectListener pl){
		this.pl=pl;
	}

	/**
	 * A null project disables the controls and clears the list; enabling alone does not rebuild
	 * the list, update() does that.
	 */
	public void setProject(CountProject p){
		project=p;
		makeClickable(project!=null);
	}

	private void makeClickable(boolean t){
		b_add.setEnabled(t);
		b_delete.setEnabled(t);
		b_up.setEnabled(t);
		b_down.setEnabled(t);
		list.setEnabled(t);
		//無効にするときはリストの表示も更新する
		if(!t){
			update();
		}
	}

	/**
	 * Moves one document to to_index and ignores targets outside 0..size-1; a valid move rebuilds
	 * the list and selects the new row, and prev/next are refreshed in both cases when a listener
	 * is set.
	 */
	public void moveDocument(int doc_num, int to_index){
		if(to_index>=0 && to_index<project.getDocuments().size()){
			project.moveDocument(doc_num,to_index);
			update();
			setSelected(to_index);
		}
		if(pl!=null){
			setNextButtonEnabled();
		}
	}

	/**
	 * docs holds the selected rows in ascending order (as JList.getSelectedIndices returns them)
	 * and is changed in place to the new rows; the whole move is refused when the block already
	 * touches the edge it moves toward.
	 */
	public void moveDocuments(int[] docs,boolean up){
		if(docs.length<=0){ //選択されていない場合
			return;
		}
		int init,end,add;
		if(up){
			if(docs[0]==0){
				return;
			}
			init=0;
			add=1;
			end=docs.length-1;
		}else{
			if(docs[docs.length-1]>=project.getCountDocumentSize()-1){
				return;
			}
			init=docs.length-1;
			add=-1;
			end=0;
		}
		// add is both the loop step and the amount subtracted from each row. Trace up with {2,3}:
		// move(2,1), then move(3,2), giving {1,2}. Trace down with {2,3} and 5 documents:
		// move(3,4), then move(2,3), giving {3,4}.
		for(int i=init;i!=end+add;i+=add){
			project.moveDocument(docs[i],docs[i]-add);
			docs[i]-=add;
		}
		update();
		list.setSelectedIndices(docs);
		// docs[init] is the row at the leading edge of the move: the topmost when moving up, the
		// bottommost when moving down.
		list.ensureIndexIsVisible(docs[init]);
		if(pl!=null){
			setNextButtonEnabled();
		}
	}

	/**
	 * Replacing the list data clears the selection, so callers here select a row again afterwards.
	 */
	public void update(){
		if(project==null){
			list.setListData(new Vector());
		}else{
			list.setListData(project.getDocuments().toArray());
		}
	}


	/**
	 * Remembers the selected row before the dialog opens. It adds every chosen file in order, and
	 * stores the first file's folder as the project's current directory for the next dialog.
	 */
	public void addImage(){
		int sel_index=list.getSelectedIndex();
		JFileChooser chooser=new JFileChooser();
		String[] ext=AvailableImageFileFilter.getAvailableFormats();
		for(int i=0;i<ext.length;i++){
			chooser.addChoosableFileFilter(new ImageFileFilter(ext[i],ext[i]));
		}
		// addChoosableFileFilter also makes the added filter the active one, so this combined
		// filter is the one shown first.
		chooser.addChoosableFileFilter(new AvailableImageFileFilter());
		chooser.setMultiSelectionEnabled(true);
		chooser.setDialogTitle(Res.getString("message.multiselect"));
		if(project.getCurrentDirectory()!=null){
			chooser.setCurrentDirectory(project.getCurrentDirectory());
		}
		int returnVal=chooser.showOpenDialog(this);
		if(returnVal==JFileChooser.APPROVE_OPTION){
			File[] f=chooser.getSelectedFiles();
			for(int i=0;i<f.length;i++){
				project.addDocument(f[i]);
			}
			project.setCurrentDirectory(f[0].getParentFile());
			update();
			selectAfterAddFile(sel_index);
		}
	}

	public void actionPerformed(ActionEvent ae){
		if(ae.getSource()==b_add){
			//ファイル選択ダイアログを出す
			addImage();
		}else if(ae.getSource()==b_delete){
			//選択対象が無ければ何もせずに終わる
			if(list.getSelectedIndex()==-1){
				return;
			}
			//本当に消すか聞く
			int result=JOptionPane.showConfirmDialog(this,Res.getString("message.deldoc"),"",JOptionPane.YES_NO_OPTION);
			if(result==JOptionPane.YES_OPTION){
				// Removing from the highest index down keeps the lower indices valid; for {1,3},
				// row 3 goes first, because removing 1 first would shift the old 3 to 2.
				int[] remove_doc=list.getSelectedIndices();
				for(int i=remove_doc.length-1;i>=0;i--){
					if(remove_doc[i]!=-1){
						project.removeDocument(remove_doc[i]);
					}
				}
				update();
				// Selects the row at the first removed position, clamped to the new last row. For
				// example, with 5 documents, removing {3,4} leaves 3 and selects row 2; removing
				// everything gives -1.
				int select=remove_doc[0];
				if(select>=project.getDocuments().size()){
					select=project.getDocuments().size()-1;
				}
				if(pl!=null){
					pl.selectDocument(select);
				}
				setSelected(select);
			}
		}else if(ae.getSource()==b_up){
			moveDocuments(list.getSelectedIndices(),GO_UP);
		}else if(ae.getSource()==b_down){
			moveDocuments(list.getSelectedIndices(),GO_DOWN);
		}else if(ae.getSource()==prev){
			// setNextButtonEnabled disables these buttons at the ends, so the requested ID stays
			// within 0..size-1.
			pl.selectDocument(project.getCurrentDocumentID()-1);
		}else if(ae.getSource()==next){
			pl.selectDocument(project.getCurrentDocumentID()+1);
		}
	}

	public void setSelected(int i){
		list.setSelectedIndex(i);
		list.ensureIndexIsVisible(i);
	}

	/**
	 * update() has just cleared the selection, so the earlier row is selected again; with no
	 * earlier selection, the first document becomes current.
	 */
	private void selectAfterAddFile(int selectedInt){
		if(selectedInt>=0){
			setSelected(selectedInt);
		}else{
			pl.selectDocument(0);
			setSelected(0);
		}
		if(pl!=null){
			setNextButtonEnabled();
		}
	}

	/**
	 * For example, with current document 0 of 3, prev is off and next is on; with current document
	 * 2, next is off.
	 */
	public void setNextButtonEnabled(){
		if(project!=null){
			int doc_num=project.getCurrentDocumentID();
			prev.setEnabled((doc_num>0));
			next.setEnabled((doc_num<project.getCountDocumentSize()-1));
		}else{
			prev.setEnabled(false);
			next.setEnabled(false);
		}
	}

	/**
	 * Only drop() does any work; the other drag callbacks are left empty.
	 */
	public void dragEnter(DropTargetDragEvent dtde){
	}
	public void dragOver(DropTargetDragEvent dtde){
	}
	public void dropActionChanged(DropTargetDragEvent dtde){
	}
	public void dragExit(DropTargetEvent dte){
	}
	public void drop(DropTargetDropEvent e){
		//プロジェクトが無いときはドロップされたファイルを無視する。
		if(project==null){
			JOptionPane.showMessageDialog(this,Res.getString("alert.dropimage"));
			return;
		}
		try{
			//選択位置を保存しておく
			int selectedInt=list.getSelectedIndex();

			// データはファイルのリスト
			DataFlavor fileFlavor = DataFlavor.javaFileListFlavor;
			// ドロップされたデータを取り出すためのTransferableの取得
			Transferable tr = e.getTransferable();
			// ドロップされたものがファイルのリストかどうか
			if (e.isDataFlavorSupported(fileFlavor)) {
				// The drop must be accepted before getTransferData is called.
				e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				// Transferableからファイルのリストを取り出す
				List files = (List)tr.getTransferData(fileFlavor);
				Iterator it = files.iterator();

				while (it.hasNext()){
					File f = (File)it.next();
					// Only plain files are added; folders in the dropped list are skipped.
					if(f.isFile()){
						project.addDocument(f);
					}
				}
				// Tells the drag source the transfer succeeded.
				e.dropComplete(true);
				update();
				selectAfterAddFile(selectedInt);
				return;
			} else {
				e.rejectDrop();
			}
		} catch (IOException ioe){
			// Read failures are silent unless debug is set.
			if(debug){
				System.out.println("IOE");
				ioe.printStackTrace();
			}
		} catch (UnsupportedFlavorException ufe){
			if(debug){
				System.out.println("UFE");
				ufe.printStackTrace();
			}
		}
	}

}
