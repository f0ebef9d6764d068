/*
 * Screen for picking a frequency from a wheel of values from 87.5 upward in steps of 0.1 while the
 * value stays at or below 108.5. The saved channel from HardWareHelper is preselected, and the
 * current channel is requested from the hardware once it connects.
 */
package com.lannorix.car.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.lannorix.car.HardWareHelper;
import com.lannorix.car.R;
import com.lannorix.car.widget.WheelView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_channel_set_new)
public class SetChannelActivity extends TitleBarActivity
{
	@ViewById
	WheelView wheelView;
	Handler handler = new Handler(new SetChannelMessageHandler(this));

	@AfterViews
	public final void setupViews() {
	    this.setTitle(R.string.set_channel_title);
	    titleBar.setRightTextButton("\u4fdd\u5b58", new SetChannelClickListener(this));
	    titleBar.setRightButtonsVisible(false);
	    wheelView.setOffset(5);
	    ArrayList<String> localArrayList = new ArrayList<String>();
	    // Locale.US forces a dot as the decimal separator, and the pattern prints one decimal, so
	    // 87.5 becomes "87.5".
	    DecimalFormat localDecimalFormat = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));
	    float i = 87.5F;
	    while (i <= 108.5F)
	    {
	      localArrayList.add(localDecimalFormat.format(i));
	      i += 0.1F;
	    }
	    wheelView.setItems(localArrayList);
	    selectSavedFrequency();
	    wheelView.setOnWheelViewListener(new SetChannelLoadingTask(this));
	  }

	final void selectSavedFrequency()
	  {
	    String frequency = HardWareHelper.getChannel();
	    if(!TextUtils.isEmpty(frequency)) {
	      // Commas become dots first, so "98,0" also parses. Then "98.0" gives (98.0 - 87.5) / 0.1
	      // = 105, and rounding absorbs float error in the division.
	      int item = Math.round((Float.parseFloat(frequency.replace(',', '.')) - 87.5F) / 0.1F);
	      wheelView.setSeletion(item);
	    }
	  }


	  @Override
	  public void onHardWareConnect(int resultCode, String macAddress, String deviceName, String sharedKey)
	  {
	    // The channel reply is handled by SetChannelFetchCallback.
	    HardWareHelper.requestChannel(mHareWareBinder, new SetChannelFetchCallback(this));
	  }

}
