/*
 * Draws the normal button, then paints an extra string over it. setInternalText stores the string
 * and calls invalidate, so the next onDraw shows it.
 */
package com.ixnonix;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.widget.Button;

public class DrawableButton extends Button 
{
	private String internalText;
	private Canvas canvas = null;
	
    public DrawableButton(Context context)
    {
    	super(context);
    	// Starts empty, so nothing extra is visible until setInternalText is called.
    	this.internalText = "";
    }
    
    /**
     * Draw the button, then draw the internal text in bold red at a fixed position scaled by the screen density
     */
    @Override
    protected void onDraw(Canvas canvas){
    	super.onDraw(canvas);
    	this.canvas = canvas;
     	
    	int height = canvas.getHeight();
    	int width = canvas.getWidth();
    	// Offsets and text size are given in density-independent units and converted to pixels
    	// with a 0.5 rounding term. At density 1.5, x is 158 × 1.5 + 0.5 = 237.5, y is 228.5 and
    	// the text size is 23.0.
    	float xPos = 158 * getResources().getDisplayMetrics().density + 0.5f;
    	float yPos = 152 * getResources().getDisplayMetrics().density + 0.5f;
    	float textSize = 15 * getResources().getDisplayMetrics().density + 0.5f;
    	
    	TextPaint tp = new TextPaint();
     	tp.setColor(0xFFFF0000);
        tp.setTextSize(textSize);
        tp.setAntiAlias(true);
    	tp.setFakeBoldText(true);
    	
    	canvas.drawText(internalText, xPos, yPos, tp);
    	
    }
    
    public void setInternalText(String internalText)
    {
    	this.internalText = internalText;
    	invalidate();
    }

}
