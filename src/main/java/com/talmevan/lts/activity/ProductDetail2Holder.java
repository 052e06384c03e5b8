/*
 * Holds a ProductDetail2 activity, set once when the holder is built.
 */
package com.talmevan.lts.activity;

class ProductDetail2Holder
{

	ProductDetail2Holder(final ProductDetail2 activity)
	{
		this.activity=activity;
	}

	final ProductDetail2 activity;
}
