package org.pelvonia.alg.sort;

/**
 * Sorts the half-open range from f up to but not including e in place, using insertion sort for
 * each primitive type. Comparisons are strict, so equal values keep their original relative order
 * and the sort is stable. For example, 3, 1, 2 with f = 0 and e = 3 becomes 1, 3, 2 after the
 * second element is inserted, then 1, 2, 3 after the third.
 */
public class InsertionSorter extends DefaultSorter
{
	@Override
	public void sort(final byte[] A, final int f, final int e)
	{
		// Only a reversed range is rejected. When f equals e the range is empty and the method
		// returns without reading A. An index outside the array raises
		// ArrayIndexOutOfBoundsException from the element accesses, possibly after part of the
		// range has already been moved.
		if(f > e) throw new IllegalArgumentException();

		insertionSortUp(A, f, e);
	}

	@Override
	public void reverse(final byte[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortDown(A, f, e);
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into an ascending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortUp(final byte[] A, final int f, final int e)
	{
		int i, j;
		byte k;

		for(i = f; i < e; i++)
		{
			// The element at i is held in k because the shifting below overwrites A[i].
			k = A[j = i];
			// The j > f test must come first so that A[j - 1] is never read below the start of the
			// range. Everything before i is already ascending, so larger elements shift right one
			// slot until a value not greater than k is met. Byte values compare signed, so -128
			// sorts before 127.
			for( ; j > f && A[j - 1] > k; j--) A[j] = A[j - 1];
			// j is now the first slot whose predecessor is not greater than k, or f itself.
			A[j] = k;
		}
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into a descending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortDown(final byte[] A, final int f, final int e)
	{
		int i, j;
		byte k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			// This is the same insertion as the ascending case with the comparison flipped.
			// Smaller elements move right, and equal values still stop the shift.
			for( ; j > f && A[j - 1] < k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	@Override
	public void sort(final char[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortUp(A, f, e);
	}

	@Override
	public void reverse(final char[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortDown(A, f, e);
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into an ascending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortUp(final char[] A, final int f, final int e)
	{
		int i, j;
		char k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			// Char values compare as unsigned, so 65535 sorts after 0.
			for( ; j > f && A[j - 1] > k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into a descending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortDown(final char[] A, final int f, final int e)
	{
		int i, j;
		char k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			for( ; j > f && A[j - 1] < k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	@Override
	public void sort(final short[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortUp(A, f, e);
	}

	@Override
	public void reverse(final short[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortDown(A, f, e);
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into an ascending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortUp(final short[] A, final int f, final int e)
	{
		int i, j;
		short k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			for( ; j > f && A[j - 1] > k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into a descending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortDown(final short[] A, final int f, final int e)
	{
		int i, j;
		short k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			for( ; j > f && A[j - 1] < k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	@Override
	public void sort(final int[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortUp(A, f, e);
	}

	@Override
	public void reverse(final int[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortDown(A, f, e);
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into an ascending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortUp(final int[] A, final int f, final int e)
	{
		int i, j, k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			for( ; j > f && A[j - 1] > k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into a descending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortDown(final int[] A, final int f, final int e)
	{
		int i, j, k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			for( ; j > f && A[j - 1] < k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	@Override
	public void sort(final long[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortUp(A, f, e);
	}

	@Override
	public void reverse(final long[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortDown(A, f, e);
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into an ascending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortUp(final long[] A, final int f, final int e)
	{
		int i, j;
		long k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			for( ; j > f && A[j - 1] > k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into a descending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortDown(final long[] A, final int f, final int e)
	{
		int i, j;
		long k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			for( ; j > f && A[j - 1] < k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	@Override
	public void sort(final float[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortUp(A, f, e);
	}

	@Override
	public void reverse(final float[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortDown(A, f, e);
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into an ascending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortUp(final float[] A, final int f, final int e)
	{
		int i, j;
		float k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			// NaN compares false against everything, so a NaN stays at its index and no element
			// moves past it. The range ends up ordered only between NaNs. Negative and positive
			// zero compare equal and keep their order.
			for( ; j > f && A[j - 1] > k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into a descending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortDown(final float[] A, final int f, final int e)
	{
		int i, j;
		float k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			for( ; j > f && A[j - 1] < k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	@Override
	public void sort(final double[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortUp(A, f, e);
	}

	@Override
	public void reverse(final double[] A, final int f, final int e)
	{
		if(f > e) throw new IllegalArgumentException();

		insertionSortDown(A, f, e);
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into an ascending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortUp(final double[] A, final int f, final int e)
	{
		int i, j;
		double k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			// The same NaN and signed-zero behaviour as the float version applies here.
			for( ; j > f && A[j - 1] > k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}

	/**
	 * This method sorts contiguous elements of the specified array.
	 *
	 * <p>The array is sorted into a descending order.
	 *
	 * @param A the array
	 * @param f array index that maps the first contiguous element of the array
	 * @param e array index that maps the element following the last contiguous element of the array
	 */
	private void insertionSortDown(final double[] A, final int f, final int e)
	{
		int i, j;
		double k;

		for(i = f; i < e; i++)
		{
			k = A[j = i];
			for( ; j > f && A[j - 1] < k; j--) A[j] = A[j - 1];
			A[j] = k;
		}
	}
}
