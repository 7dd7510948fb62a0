/*
 * Mutable holder for one pixel's colour in two forms, RGB and brightness/hue/saturation; the
 * conversion routines read one triple and write the other.
 */
package jp.teltedex.android.engine.image;

public class EditPicRGBYHSParam {

	
	private double r;
	private double g;
	private double b;
	/**
	 * y holds the HSV value, the largest channel in 0 to 1, as set by RGB2HSV.
	 */
	private double y;
	private double h;
	private double s;
	
	public EditPicRGBYHSParam(){
		r=0;
		g=0;
		b=0;
		y=0;
		h=0;
		s=0;
	}

	public boolean setR(double value){
		r = value;
		return true;
	}
	
	public double getR(){
		return  r;
	}	

	public boolean setG(double value){
		g = value;
		return true;
	}
	
	public double getG(){
		return  g;
	}	

	public boolean setB(double value){
		b = value;
		return true;
	}
	
	public double getB(){
		return  b;
	}	

	public boolean setY(double value){
		y = value;
		return true;
	}
	
	public double getY(){
		return  y;
	}	

	public boolean setH(double value){
		h = value;
		return true;
	}
	
	public double getH(){
		return  h;
	}	

	public boolean setS(double value){
		s = value;
		return true;
	}
	
	public double getS(){
		return  s;
	}
	
	
}
