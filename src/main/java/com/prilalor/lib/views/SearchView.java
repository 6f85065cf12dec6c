/*
 * Search bar made of an edit field and one action button whose label switches between search and
 * cancel as the text becomes non-blank or blank. Tapping the button with blank text only hides the
 * keyboard through the Activity-aware helper. With text, it hides the keyboard and passes the
 * trimmed query to SearchInterface. A TextWatcher keeps the length, as measured by
 * Utils.getLimitSubstring, at 100 or less by deleting characters before the cursor.
 */
package com.prilalor.lib.views;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalor.lib.R;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;

/**
 * 自定义view 搜索建view
 */
public class SearchView extends RelativeLayout {

	EditText etSearch;
	TextView tvSubmit;
	private final String Tag = "======== SearchView ========"; 
	private Context context;
	private SearchInterface searchInterface;
	
	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}
	
	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.v_search, this, true);
		ButterKnife.bind(this);
		etSearch = (EditText)findViewById(R.id.etSearch);
		// Field initializers run right after super(), so textWatcher and mOnClickListener already
		// exist when initView attaches them.
		etSearch.addTextChangedListener(textWatcher);
		tvSubmit = (TextView)findViewById(R.id.tvSubmit);
		tvSubmit.setOnClickListener(mOnClickListener);

	}
	
	/*****
	 * 设置搜索框中hint
	 */
	public void setHint(int hint){
		etSearch.setHint(hint);
	}
	
	/*****
	 * 监听 搜索
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// When no callback is set, a tap does nothing at all, not even hide the keyboard.
			if(searchInterface == null){
				return;
			}
			String key = etSearch.getText().toString().trim();
			if(StringUtils.isEmpty(key)){
				// The context is cast to Activity only in this blank-query branch, so the view
				// must sit in an Activity context for the cancel tap to work.
				Utils.hideKeyboardBack(etSearch, (Activity)context);
			}else{
				Utils.hideKeyboard(etSearch);
				searchInterface.search(key);
			}

		}
	};	
	
	public void setSearchInterface(SearchInterface searchInterface) {
		this.searchInterface = searchInterface;
	}

/*****
 * 搜索动作回调
 */
	public interface SearchInterface {
		public void search(String key);
	}
	
	
	private TextWatcher textWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;
		private int maxLen = 100;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The whole field is trimmed here, so text made only of spaces still shows the cancel
			// label.
			if(etSearch.getText() !=null && !etSearch.getText().toString().trim().equals("")){
				tvSubmit.setText(R.string.common_search);
			}else {
				tvSubmit.setText(R.string.common_cancel);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		public void afterTextChanged(Editable s) {
			// The selection is captured before any edit, because the trimming loop shifts these
			// positions backwards.
			editStart = etSearch.getSelectionStart();
			editEnd = etSearch.getSelectionEnd();
			// The watcher detaches itself so that the setText below does not re-enter
			// afterTextChanged.
			etSearch.removeTextChangedListener(textWatcher);

			if (!TextUtils.isEmpty(etSearch.getText())) {
				// The tip toast appears once per edit, before the loop trims anything.
				if (Utils.getLimitSubstring(s.toString()) > maxLen) {
					ToastUtils.show(R.string.search_length_tip);
				}
				// Each pass deletes the range from one before the selection start to the selection
				// end, then moves both back by one. With a collapsed cursor at the end, that
				// removes one character per pass until the measured length is 100 or less.
				while (Utils.getLimitSubstring(s.toString()) > maxLen) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
			}
			
			// Writing the trimmed text back and restoring the cursor to the shifted start keeps
			// typing position consistent after trimming.
			etSearch.setText(s);
			etSearch.setSelection(editStart);
			etSearch.addTextChangedListener(textWatcher);
		}
	};
	
	
	
}
