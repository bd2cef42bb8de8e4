package com.calrino.baloondroid;

import com.calrino.framework.Image;

public class Star {
	public int x, y, r;	
	public Image img; 

	/**
	 * _type is ignored, and img stays unset here.
	 */
	public Star(int _x, int _y, int _r, int _type) {
		x = _x;
		y = _y;
		r = _r;
	}	
}
