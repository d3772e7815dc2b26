/*
 * Activity that shows short toasts centred on screen. It posts them through a Handler created in
 * onCreate, so showToast can be called from any thread and the toast appears on the thread that
 * created the Handler. Three public Runnables call showToast, two with fixed texts and one with
 * the current message field.
 */
package app.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ToastActivity extends Activity {
	/**
	 * Null until onCreate runs, so calling showToast earlier throws NullPointerException.
	 */
	public Handler handler;
	 
	
	



	public void showToast(final String text) {  
        handler.post(new Runnable() {  
            public void run() {  
                Toast toast = Toast.makeText(ToastActivity.this, text, Toast.LENGTH_SHORT);  
                toast.setGravity(Gravity.CENTER, 0, 0);  
                toast.show();  
            }  
        });  
    }

     
@Override  
public void onCreate(Bundle savedInstanceState) {  
     super.onCreate(savedInstanceState);  
     
     handler = new Handler();  
       
  }  
   
  
  public interface MessageCallback {  
        void onMessage(String text);  
    }  
  
  /**
   * Static, so one value is shared by every instance and outlives any single activity.
   */
  public static MessageCallback callback;  
  
  
  public String message = "";  
    public Runnable presetToastRunnable = new Runnable() {  
      
        @Override  
        public void run() {  
            showToast(""+HexDecryptUtils.decrypt(new byte[] { }, 156)+"");  
        }  
    };  
      
    public Runnable altPresetToastRunnable = new Runnable() {  
      
        @Override  
        public void run() {  
            showToast(""+HexDecryptUtils.decrypt(new byte[] { }, 159)+"");  
        }  
    };  
      
   public Runnable repeatRunnable = new Runnable() {  
        @Override  
        public void run() {  
            // Reads message when the Runnable runs, not when it is posted, so a change made in
            // between is what gets shown.
            showToast(message);  
        }  
    };
    
    public ProgressDialog progressDialog;
}
