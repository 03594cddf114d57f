/*
 * Orders Integers from largest to smallest by reversing the operands of compareTo.
 */
package kr.velriza.rider.app.ui;

import java.util.Comparator;

class Descending implements Comparator<Integer> {
	@Override
	public int compare(Integer size1, Integer size2) {
		return size2.compareTo(size1);
	}
}
