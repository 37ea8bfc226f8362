/*
 * Applies a slim system font to buttons and text views, but only when the font file exists under
 * the system root's fonts directory. The typeface is loaded on first use and kept in a static
 * field that both setters share. Any exception is logged, and the view keeps its current typeface.
 */
package com.huawei.gameservice.sdk.util;

import android.graphics.Typeface;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

public final class SlimTypefaceUtil
{
    private static final String slimFontPath = Environment.getRootDirectory().getPath() + "/fonts/slim.ttf";
    
    /**
     * Stays null until the first successful load; later calls reuse it instead of reading the file
     * again.
     */
    private static Typeface slimTypeface;
    
    public static void setSlimTypeface(Button button)
    {
        try
        {
            if (isSlimFontAvailable())
            {
                if (slimTypeface == null)
                {
                    slimTypeface = Typeface.createFromFile(slimFontPath);
                }
                
                button.setTypeface(slimTypeface);
            }
        }
        catch (Exception e)
        {
            LogUtil.e("TextTypefaceUtil", "setSlimSubTextType Button Exception" + e.toString());
        }
        
    }
    
    public static void setSlimTypeface(TextView textView)
    {
        try
        {
            if (isSlimFontAvailable())
            {
                if (slimTypeface == null)
                {
                    slimTypeface = Typeface.createFromFile(slimFontPath);
                }
                
                textView.setTypeface(slimTypeface);
            }
        }
        catch (Exception e)
        {
            LogUtil.e("TextTypefaceUtil", "setSlimSubTextType TextView Exception" + e.toString());
        }
    }
    
    private static boolean isSlimFontAvailable()
    {
        LogUtil.d("TextTypefaceUtil", "the slim front file path:" + slimFontPath);
        // The file is checked on every call. If it is missing, nothing is loaded or applied.
        return (new File(slimFontPath)).exists();
    }
}
