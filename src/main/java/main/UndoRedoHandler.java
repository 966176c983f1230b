/*
 * Keeps a last-in-first-out stack of deep copies of Dot lists for undo. addState pushes a copy,
 * getUndoElement reads the top without removing it, and removeLastState pops it, so callers need
 * both calls to step back.
 */
package main;

import java.util.ArrayList;

import javax.swing.JButton;

/**
 * This class keeps copies of earlier data point states for undo
 * 
 */

public class UndoRedoHandler {
	private ArrayList<ArrayList<Dot>> undoList;
	//a lifo stack

	public UndoRedoHandler() {
		undoList = new ArrayList<ArrayList<Dot>>();
	}

	/**
	 * This peeks without removing anything. It disables the given button when exactly one state is
	 * left. On an empty stack, get(-1) throws IndexOutOfBoundsException.
	 */
	public ArrayList<Dot> getUndoElement(JButton button) {
		System.out.println("Massage from UndoRedoHandler: state list size is (from getUndoElement): "+undoList.size() );
		if(undoList.size()== 1) {
			button.setEnabled(false);
		}
		return undoList.get(undoList.size() - 1);
	}

	public void addState(ArrayList<Dot> currentState) {
		
		// Each Dot is copied, so later edits to the caller's dots do not change the saved state.
		ArrayList<Dot> list = new ArrayList<Dot>();
		for (Dot d : currentState) {
			list.add(new Dot(d.getHz(),d.getPpm(),d.getIntencity()));
		}
		
		undoList.add(list);
	}

	public void removeLastState() {
		if (undoList.size() > 0) {
			undoList.remove(undoList.size() - 1);
			System.out.println("Massage from UndoRedoHandler: state list size is (from removeLastState): "+undoList.size() );

		} else {
			System.out.println("Massage from UndoRedoHandler: stateList is ampty!");
		}
	}
	
	public void removeAllStates() {
		undoList = new ArrayList<ArrayList<Dot>>();
	}


}
