/*
 * A fixed-size Android view for picking a color. It draws a hue strip, a brightness/saturation
 * field for the current hue, and two swatches: one confirms the selected color and one falls back
 * to the default. Changing the hue rebuilds the 256×256 shade grid in pixelColors. Taps on the
 * strip or field read the chosen color from that grid at the cursor cell. Taps on either swatch
 * send a color out through the ColorChangeListener.
 */
package com.talrora.lineride;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

class ColorPickerView extends View{

	
	/**
	 * Hue in degrees, 0 to 360, as produced by Color.colorToHSV or by a tap on the strip.
	 */
	private float hue = 0f;
	/**
	 * There are six ramps of 43 steps each (0, 6, …, 252), so 6 × 43 = 258 entries fill the array
	 * exactly. The strip draws only the first 256.
	 */
	private final int[] palette = new int[256+1+1];
	/**
	 * A cursor value of 0 means no cell has been picked yet. onDraw skips the circle and the hue
	 * handler finds no valid grid index.
	 */
	private int cursorX = 0;
	private int cursorY = 0;
	/**
	 * Row-major shade grid, where the cell at row i and column j sits at i*256 + j.
	 */
	private int[] pixelColors = new int[256*256];
	private ColorChangeListener listener;
	private Paint paint;
	private int defaultColor;
	private int selectedColor;

	ColorPickerView(Context context, ColorChangeListener listener, int initialColor, int defaultColor){
		super(context);
		this.listener = listener;
		this.defaultColor = defaultColor;
		float hsv[] = new float[3];
        // buildShades needs hue from the initial color, so it must run after this and before
        // anything reads pixelColors.
        Color.colorToHSV(initialColor, hsv);
        hue = hsv[0];
        buildShades();
        selectedColor = initialColor;
		 int count=0;
		 // Each ramp steps one channel by 6, going red→magenta→blue→cyan→green→yellow→red, and
		 // count carries on from one loop to the next.
		 for(float g = 0f; g < 256f; g += 6f) {
			 palette[count]=Color.rgb(255, 0, (int)g);
			 count++;
		 }
		 for(float r = 0f; r < 256f; r += 6f) {
			 palette[count]=Color.rgb(255-(int)r, 0, 255);
			 count++;	 
		 }
		 for(float b = 0f; b < 256f; b += 6f) {
			 palette[count]=Color.rgb(0, (int)b, 255);
			 count++;	 
		 }
		 for(float g = 0f; g < 256f; g += 6f) {
			 palette[count]=Color.rgb(0, 255, 255-(int)g);
			 count++;	 
		 }
		 for(float r = 0f; r < 256f; r += 6f) {
			 palette[count]=Color.rgb((int)r, 255, 0);
			 count++;	 
		 }
		 for(float b = 0f; b < 256f; b += 6f) {
			 palette[count]=Color.rgb(255, 255-(int)b, 0);
			 count++;
			 
		 }
		 paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		 paint.setTextAlign(Paint.Align.CENTER);
		 paint.setTextSize(12);
	}

	/**
	 * Maps hue to a strip index with 255 - hue*255/360 and walks the same six ramps until the
	 * count reaches it, giving the same color as palette[index]. For example, hue 0 gives index
	 * 255, which is step 40 of the last ramp (it starts at 215), so b is 240 and the result is
	 * rgb(255,15,0). Color.RED is returned when no step matches.
	 */
	private int hueToColor(){
		int count = 0;
		int index = (255-(int)(hue*255f/360f));
		for(float g = 0f; g < 256f; g += 6f) {
			 if (count == index) return Color.rgb(255, 0, (int)g);
			 count++;
		 }
		 for(float r = 0f; r < 256f; r += 6f) {
			 if (count == index) return Color.rgb(255-(int)r, 0, 255);
			 count++;	 
		 }
		 for(float b = 0f; b < 256f; b += 6f) {
			 if (count == index) return Color.rgb(0, (int)b, 255);
			 count++;	 
		 }
		 for(float g = 0f; g < 256f; g += 6f) {
			 if (count == index) return Color.rgb(0, 255, 255-(int)g);
			 count++;	 
		 }
		 for(float r = 0f; r < 256f; r += 6f) {
			 if (count == index) return Color.rgb((int)r, 255, 0);
			 count++;	 
		 }
		 for(float b = 0f; b < 256f; b += 6f) {
			 if (count == index) return Color.rgb(255, 255-(int)b, 0);
			 count++;
		 }
		  
		return Color.RED;
	}
	
	/**
	 * Column j of the top row blends from white (j=0) to the pure hue color (j=255). Each later
	 * row i scales that top-row color by (255-i)/255 toward black. For example, with hue color
	 * (255,15,0), j=128 gives (255,135,127), and row 128 below it gives (127,67,63).
	 */
	private void buildShades(){
		int rgb = hueToColor();
		int ctr = 0;
		int topRow[] = new int[256];
		for(int i=0; i<256; i++){
			for(int j=0; j<256; j++){
				if (i==0){
					pixelColors[ctr] = Color.rgb(255-(255-Color.red(rgb))*j/255, 255-(255-Color.green(rgb))*j/255, 255-(255-Color.blue(rgb))*j/255);
					topRow[j] = pixelColors[ctr];
				}
				else{
					pixelColors[ctr] = Color.rgb((255-i)*Color.red(topRow[j])/255, (255-i)*Color.green(topRow[j])/255, (255-i)*Color.blue(topRow[j])/255);
				}
				ctr++;
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		//Hue section
		int spacing = 10;
		// Same index as hueToColor, so the marked column is the current hue.
		int index = (255-(int)(hue*255f/360f));
		for(int i=0; i<256;i++){
			if (index!=i){
				paint.setColor(palette[i]);
				paint.setStrokeWidth(1f);
			}
			else {
				paint.setColor(Color.BLACK);
				paint.setStrokeWidth(3f);
			}
			canvas.drawLine(spacing+i, 0, spacing+i, 40, paint);
		}
		//Brightness Section
		spacing = 10;
		LinearGradient grad;
		// Only the top row of the grid is read here. Each column is drawn as a line shaded by a
		// vertical gradient from that color down to black over y 50 to 306.
		for (int i=0; i < 256;i++){
			int[] clrs = {pixelColors[i], Color.BLACK};
			grad = new LinearGradient(0, 50, 0, 306, clrs, null, Shader.TileMode.REPEAT);
			paint.setShader(grad);
			canvas.drawLine(spacing+i, 50, spacing+i, 306, paint);
		}
		
		// Clears the gradient so the circle, swatches and text use plain colors.
		paint.setShader(null);
		if (cursorX != 0 && cursorY != 0){

			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			canvas.drawCircle(cursorX, cursorY, 10, paint);
		}
		
		//Selected Color Section
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(selectedColor);
		canvas.drawRect(10, 316, 138, 356, paint);
		// White text on dark swatches: the channel sum is compared with 384, the total of three
		// mid-level channels.
		if (Color.red(selectedColor)+Color.green(selectedColor)+Color.blue(selectedColor) < 128*3) paint.setColor(Color.WHITE);
		else paint.setColor(Color.BLACK);
		canvas.drawText("Tap here to confirm", 74, 340, paint);
		
		//Default Color Section
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(defaultColor);
		canvas.drawRect(138, 316, 266, 356, paint);
		if (Color.red(defaultColor)+Color.green(defaultColor)+Color.blue(defaultColor) < 128*3) paint.setColor(Color.WHITE);
		else paint.setColor(Color.BLACK);
		canvas.drawText("Default color", 202, 340, paint);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed size: a 10 px margin around the 256 px strip and field and the swatch row that
        // ends at y 356.
        setMeasuredDimension(276, 366);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down event is handled. Returning true keeps the view receiving the rest of the
		// gesture, and move and up events change nothing.
		if (event.getAction()==MotionEvent.ACTION_DOWN){
			float x = event.getX();
			float y = event.getY();
			if (x>10 && x<266 && y>0 && y<40){
				// Column x-10 of the strip: x=10 gives hue 360, x=265 gives hue 0.
				hue = (255-(x-10))*360f/255f;
				// After the grid is rebuilt, the color under the existing cursor is read again.
				// The picked shade position is kept and only the hue changes.
				buildShades();
				// Grid index of the existing cursor: column cursorX-10, row cursorY-50. Index 0
				// and anything outside the array are skipped.
				int idx = cursorX-10+256*(cursorY-50);
				if (idx > 0 && idx < pixelColors.length) selectedColor = pixelColors[idx];
				invalidate();
			}
			if (x>10 && x<266 && y>50 && y<306){
				cursorX = (int)x;
				cursorY = (int)y;
				// The field is drawn from y 50: e.g. a tap at (138,100) gives 128 + 256*50 = 12928.
				int idx = cursorX-10+256*(cursorY-50);
				if (idx > 0 && idx < pixelColors.length) {
					selectedColor = pixelColors[idx];
					invalidate();
				}
			}
			if (x>10 && x<138 && y>316 && y<356){
				// Both swatches pass an empty key.
				listener.onColorChanged("", selectedColor);
			}
			if (x>138 && x<266 && y>316 && y<356){
				listener.onColorChanged("", defaultColor);
			}			
		}
		return true;
	}
}
