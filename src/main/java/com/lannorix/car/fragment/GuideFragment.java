/*
 * Shows one page of a guide from a GuideEntry carried in the fragment arguments. newInstance
 * stores the entry and onCreate reads it back. The layout, background image, text image, HTML page
 * text and content all come from that entry. On the last page the text image becomes the control
 * that finishes the guide.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.bean.GuideEntry;

public class GuideFragment extends BaseFragmentVersionTwo{
	private static final String KEY_GUIDE_ENTRY = "keyGuideEntry";
	
    GuideEntry entry;
    private ImageView bgImage;
    private TextView textBgView;
    private TextView pageText;
    private TextView pageContent;
    
    public static GuideFragment newInstance(GuideEntry entry) {
    	GuideFragment f = new GuideFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GUIDE_ENTRY, entry);
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	if(getArguments() != null){
    		// Without arguments entry stays null, and inflateLayout dereferences it, so instances
    		// need to come from newInstance.
    		entry = (GuideEntry) getArguments().getSerializable(KEY_GUIDE_ENTRY);
    	}
    }

	@Override
	protected final void inflateLayout(LayoutInflater inflater) {
		contentView = inflater.inflate(entry.getLayoutResource(), null);
	}

	@Override
	protected final void setupViews() {

	}

	@Override
	protected final void prepareData() {
		bgImage = (ImageView) findViewById(R.id.ivGuideBg);
		textBgView = (TextView) findViewById(R.id.ivGuideTxt);
		pageText = (TextView) findViewById(R.id.tvPageText);
		pageContent = (TextView) findViewById(R.id.tvPageContent);
	}

	@Override
	protected final void bindData() {
		// bindData does not rely on prepareData having run first: it looks the views up itself
		// when needed and skips binding altogether if the layout has no ivGuideBg.
		if(bgImage == null) prepareData();
		if(bgImage != null){
			// A zero resource id means none: the page background is left unset, and the text image
			// is made invisible but still keeps its space in the layout.
			if(entry.getPageBgResource() != 0) bgImage.setImageResource(entry.getPageBgResource());
			if(entry.getTextBgResource() != 0) textBgView.setBackgroundResource(entry.getTextBgResource());
			else textBgView.setVisibility(View.INVISIBLE);
			
			pageText.setText(Html.fromHtml(entry.getPageHtmlText()));
			
			pageContent.setText(entry.getmPageContent());
			//尾页添加相应的点击监听
            if(entry.isEnd()){
                textBgView.setOnClickListener(new GuideFinishClickListener(this));
            }
		}
	}
	
}
