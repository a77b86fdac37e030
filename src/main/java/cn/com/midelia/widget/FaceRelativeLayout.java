/*
 * Runs a chat input bar: it switches between the attachment menu, the emoji panel, the keyboard
 * and a voice-record button, and inserts or deletes emoji codes in the message box. Three emoji
 * sets are chosen by faceTypeIndex (1 DouDou, 2 Hezi, 3 QQ), and each set has its own cached
 * pages, dots and adapters. onFinishInflate picks the starting set and calls initView, initPager,
 * initPoint and initData in that order, because each step reads fields the one before it fills;
 * changeFacePage repeats the last three. The page listener keeps the dots and current in step, and
 * onItemClick uses current to find the adapter of the tapped grid.
 */
package cn.com.midelia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.midelia.activity.R;
import cn.com.midelia.adapter.FaceAdapter;
import cn.com.midelia.adapter.ViewPagerAdapter;
import cn.com.midelia.bean.FaceEntity;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.face.DouDouFaceConversionUtil;
import cn.com.midelia.util.face.HeziFaceConversionUtil;
import cn.com.midelia.util.face.QQFaceConversionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener,View.OnClickListener {
	private Context context;
	/**
	 * Row that holds the page dots; it is emptied and refilled each time the emoji set changes.
	 */
	private LinearLayout layout_point;
	/** 上一次PAGE被选中 */
	private int current = 0;
	/** 导航点集合 */
	private ArrayList<ImageView> doudouPointViews;
	private ArrayList<ImageView> qqPointViews;
	private ArrayList<ImageView> heziPointViews;
	/** 表情页的结果集合 */
	private ArrayList<View> doudouPageViews;
	private ArrayList<View> qqPageViews;
	private ArrayList<View> heziPageViews;
	/**
	 * Adapters for each set, one per grid page in page order, so adapter k backs pager page k+1
	 * because page 0 is an empty sentinel page.
	 */
	private List<FaceAdapter> doudouAdapters;
	private List<FaceAdapter> qqAdapters;
	private List<FaceAdapter> heziAdapters;
	/**
	 * Face data for each set, one inner list per grid page; it is taken from the conversion
	 * utility's singleton on the first build and reused after that.
	 */
	private List<List<FaceEntity>> doudouDatas;
	private List<List<FaceEntity>> qqDatas;
	private List<List<FaceEntity>> heziDatas;

	private MyViewPager _ViewPager; // 表情选择容器
	private EditText _messageEditText; // 表情的输入框
	private ImageButton _QQFaceButton, _HeziFaceButton, _DouDouFaceButton,
	_FaceImageButton;
	private Button _SendRecordButton, _SendButton;
	private View faceView; // 表情选择布局
	private GridView menuView;// 菜单布局
	private OnCorpusSelectedListener mListener; // 表情选择监听
	/**
	 * Active emoji set: 1 DouDou, 2 Hezi, 3 QQ. Every init and lookup method branches on it, and
	 * any other value makes them do nothing.
	 */
	private int faceTypeIndex;
	/**
	 * Read from a string resource in onFinishInflate; when it is false, the QQ button is hidden
	 * and the DouDou set is shown first.
	 */
	private boolean showQQFace = false;

	/**
	 * Callback for the owner of the bar; onCorpusSelected fires before a chosen face is appended
	 * to the message box.
	 */
	public interface OnCorpusSelectedListener {
		void onCorpusSelected(FaceEntity faceEntity);

		void onCorpusDeleted();
	}

	public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
		mListener = listener;
	}

	public FaceRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Boolean.valueOf gives true only for the text "true", in any case, so any other resource
		// value keeps the QQ set hidden.
		showQQFace = Boolean.valueOf(context.getString(R.string.init_showqqface));
		faceTypeIndex = showQQFace ? 3 : 1; 
		// Runs after inflation because initView looks up child views that exist only once the XML
		// children are attached.
		onCreate();
	}

	/**
	 * 事件绑定
	 */
	private void onCreate() {
		// Order matters: initPager fills the page list that initPoint counts dots from, and
		// initData hands both lists to the ViewPager.
		initView();
		initPager();
		initPoint();
		initData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The plus button cycles through states: if the menu or the emoji panel is open, it closes
		// that one; otherwise it opens the menu and hides the keyboard.
		if (id == R.id.focu_chats_bottom_face_imageButton) {
			if (menuView.getVisibility() == View.VISIBLE) {
				menuView.setVisibility(View.GONE);
				_FaceImageButton.setBackgroundResource(R.drawable.chat_add);
			} else if (faceView.getVisibility() == View.VISIBLE) {
				faceView.setVisibility(GONE);
				_FaceImageButton.setBackgroundResource(R.drawable.chat_add);
			} else {
				menuView.setVisibility(View.VISIBLE);
				// chat_add marks the closed state and chat_add_up marks the open menu; every
				// closing path resets the icon to chat_add.
				_FaceImageButton.setBackgroundResource(R.drawable.chat_add_up);
				android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(_messageEditText.getWindowToken(), 0);
			}
		} else if (id == R.id.focu_chats_bottom_message_editText) {
			if (menuView.getVisibility() == View.VISIBLE) {
				menuView.setVisibility(View.GONE);
			}
			if (faceView.getVisibility() == View.VISIBLE) {
				faceView.setVisibility(GONE);
			}
			_FaceImageButton.setBackgroundResource(R.drawable.chat_add);
		} else if (id == R.id.focu_chats_bottom_expression_imageButton) {
			if (menuView.getVisibility() == View.VISIBLE) {
				menuView.setVisibility(View.GONE);
			}
			if (faceView.getVisibility() == View.VISIBLE) {
				faceView.setVisibility(GONE);
			}
			_FaceImageButton.setBackgroundResource(R.drawable.chat_add);
			_messageEditText.setText("");
			if (_messageEditText.getVisibility() == View.VISIBLE) {
				_messageEditText.setVisibility(View.GONE);
				_FaceImageButton.setVisibility(View.GONE);
				_SendButton.setVisibility(View.GONE);

				_SendRecordButton.setVisibility(View.VISIBLE);
				v.setBackgroundResource(R.drawable.jianpan);

				// The keyboard is hidden while the record button replaces the text box.
				InputMethodManager();
			} else {
				_messageEditText.setVisibility(View.VISIBLE);
				_FaceImageButton.setVisibility(View.VISIBLE);
				_SendButton.setVisibility(View.VISIBLE);

				_SendRecordButton.setVisibility(View.GONE);
				v.setBackgroundResource(R.drawable.voice_button);

				// Toggles the keyboard through a timer 100 ms later instead of at once, then
				// focuses the text box.
				loadWindow();

				_messageEditText.setFocusable(true);
				_messageEditText.requestFocus();
			}
		} else if (id == R.id.focu_chats_bottom_face_hezi
				|| id == R.id.focu_chats_bottom_face_qq
				|| id == R.id.focu_chats_bottom_face_dd) {
			// Each set button carries its set number as a String tag, which must parse as an int
			// that matches the faceTypeIndex values; a non-numeric tag throws
			// NumberFormatException. Tapping the active set again does nothing.
			int index = Integer.parseInt((String)v.getTag());
			if(faceTypeIndex != index){
				faceTypeIndex = index;					
				changeFacePage(v);
			}
		}
	}
	/**
	 * 更改表情面板
	 */
	private void changeFacePage(View view){
		//清空原来的界面
		if (layout_point != null) {
			// Dots are rebuilt on every switch, so the old ones are removed first; otherwise both
			// sets' dots would stack in the same row.
			layout_point.removeAllViews();
		}
		_HeziFaceButton.setBackgroundResource(0);
		_QQFaceButton.setBackgroundResource(0);
		_DouDouFaceButton.setBackgroundResource(0);
		// Clears all three highlights and then marks only the tapped button.
		view.setBackgroundResource(
				ResourceUtils.getDrawableId(context, "focu_face_selected"));
		//重绘
		initPager();
		// initPager reuses cached pages for a set that was shown before, while initPoint and
		// initData always rebuild the dots and reattach the pager adapter.
		initPoint();
		initData();
	}
	/**
	 * 隐藏所有的表情面板
	 * @return 表情面板有在显示，即返回true
	 */
	public boolean hideFaceView(){
		// Closes at most one panel per call, checking the menu first; it returns false only when
		// neither panel was open. The plus icon is reset in every case.
		boolean result = true;
		_FaceImageButton.setBackgroundResource(R.drawable.chat_add);
		if(menuView.getVisibility() == View.VISIBLE){
			menuView.setVisibility(View.GONE);
		}else if (faceView.getVisibility() == View.VISIBLE) {
			faceView.setVisibility(GONE);
		}else{
			result = false;
		}	
		return result;
	}

	private void initView() {
		// Binds child views by id and makes this layout their click listener; faceTypeIndex is
		// already set when this runs.
		_ViewPager = (MyViewPager) findViewById(R.id.focu_chats_bottom_face_viewPager);
		_messageEditText = (EditText) findViewById(R.id.focu_chats_bottom_message_editText);
		_messageEditText.setOnClickListener(this);
		layout_point = (LinearLayout) findViewById(R.id.focu_chats_bottom_markes_linearLayout);
		_FaceImageButton = (ImageButton) findViewById(R.id.focu_chats_bottom_face_imageButton);
		_FaceImageButton.setOnClickListener(this);
		_SendButton = (Button) findViewById(R.id.focu_chats_bottom_send_button);
		_SendRecordButton = (Button) findViewById(R.id.focu_chats_bottom_send_sound_button);
		faceView = findViewById(R.id.focu_chats_bottom_face_relativeLayout);
		menuView = (GridView) findViewById(R.id.focu_chats_bottom_menu_GridView);
		_QQFaceButton = (ImageButton) findViewById(R.id.focu_chats_bottom_face_qq);
		_HeziFaceButton = (ImageButton) findViewById(R.id.focu_chats_bottom_face_hezi);
		_DouDouFaceButton = (ImageButton) findViewById(R.id.focu_chats_bottom_face_dd);

		// When QQ faces are disabled, the QQ button is removed from the layout.
		if(!showQQFace && _QQFaceButton.getVisibility() != View.GONE){
			_QQFaceButton.setVisibility(View.GONE);
		}

		//选中样式
		int bgid = ResourceUtils.getDrawableId(context, "focu_face_selected");
		// Highlights the button of the starting set.
		if(faceTypeIndex==3){
			_QQFaceButton.setBackgroundResource(bgid);
		}else 
			if(faceTypeIndex==1){
				_DouDouFaceButton.setBackgroundResource(bgid);
			}else 
				if(faceTypeIndex == 2){
					_HeziFaceButton.setBackgroundResource(bgid);
				}
		_QQFaceButton.setOnClickListener(this);
		_HeziFaceButton.setOnClickListener(this);
		_DouDouFaceButton.setOnClickListener(this);
		findViewById(R.id.focu_chats_bottom_expression_imageButton).setOnClickListener(this);
	}

	/**
	 * 初始化表情页
	 */
	private void initPager() {
		// Builds a set's pages only when its page list is empty, so switching back to a set reuses
		// its grids and adapters.
		if(faceTypeIndex == 1 && (doudouPageViews==null||doudouPageViews.size()==0)){
			if(doudouDatas==null || doudouDatas.size() == 0)
				doudouDatas = DouDouFaceConversionUtil.getInstace().facePageList;
			// Fresh lists are passed in because fillPageViews appends to them without clearing
			// them.
			doudouPageViews = new ArrayList<View>();
			doudouAdapters = new ArrayList<FaceAdapter>();
			fillPageViews(doudouDatas, doudouPageViews, doudouAdapters);
		}else 
			if(faceTypeIndex == 2 &&  (heziPageViews==null||heziPageViews.size()==0)){
				if(heziDatas==null || heziDatas.size() == 0)
					heziDatas = HeziFaceConversionUtil.getInstace().facePageList;
				heziPageViews = new ArrayList<View>();
				heziAdapters = new ArrayList<FaceAdapter>();
				fillPageViews(heziDatas, heziPageViews, heziAdapters);
			}else 
				if(faceTypeIndex == 3 &&  (qqPageViews==null||qqPageViews.size()==0)){
					if(qqDatas==null|| qqDatas.size()==0)
						qqDatas = QQFaceConversionUtil.getInstace().facePageList;
					qqPageViews = new ArrayList<View>();
					qqAdapters = new ArrayList<FaceAdapter>();
					fillPageViews(qqDatas, qqPageViews, qqAdapters);
				}
	}

	/**
	 * 填充表情数据
	 * @param datas
	 * @param pageViews
	 * @param adapters
	 */
	private void fillPageViews(List<List<FaceEntity>> datas,
			ArrayList<View> pageViews,List<FaceAdapter> adapters){
		// Returns without building anything if any list is null.
		if(pageViews==null || datas==null || adapters == null) return;
		// Empty page at index 0. Together with the one added at the end, N data pages become N+2
		// pager pages; for example, 3 grids become pages 0 to 4, with the grids at 1 to 3.
		View nullView1 = new View(context);
		// 设置透明背景
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);			
		LayoutParams p = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		// One grid per data page, each with its own adapter, and all sharing this layout as their
		// item-click listener.
		for (int i = 0; i < datas.size(); i++) {
			GridView view = new GridView(context);
			FaceAdapter adapter = new FaceAdapter(context, datas.get(i));
			view.setAdapter(adapter);
			view.setOnItemClickListener(this);
			// Six columns per grid; how many faces a page holds comes from its data list, not from
			// this count.
			view.setNumColumns(6);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(p);
			view.setGravity(Gravity.CENTER);	
			adapters.add(adapter);
			pageViews.add(view);
		}
		View nullView2 = new View(context);
		// 设置透明背景
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
	}


	/**
	 * 初始化小点位置
	 */
	private void initPoint() {
		if(faceTypeIndex == 1){
			doudouPointViews = new ArrayList<ImageView>();
			fillPointViews(doudouPageViews,doudouPointViews);
		}else if(faceTypeIndex == 2){
			heziPointViews = new ArrayList<ImageView>();
			fillPointViews(heziPageViews,heziPointViews);
		}else if(faceTypeIndex == 3){
			qqPointViews = new ArrayList<ImageView>();
			fillPointViews(qqPageViews,qqPointViews);
		}
	}
	/**
	 * 填充导航视图
	 * @param pageViews
	 */
	private void fillPointViews(ArrayList<View> pageViews,ArrayList<ImageView> pointViews){
		// One dot per pager page, sentinels included, so a dot's index equals its page index; the
		// sentinel dots are GONE, and dot 1, the first grid, starts pressed.
		if(pageViews==null) return;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		params.leftMargin = 10;
		params.rightMargin = 10;
		// Dot size and margins are raw pixels: 8x8 with 10 on each side.
		params.width = 8;
		params.height = 8;
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imageView = new ImageView(context);
			if (i == 0 || i == pageViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.focu_face_dot_pressed);
			} else {
				imageView.setBackgroundResource(R.drawable.focu_face_dot_normal);
			}
			if(pointViews != null){
				pointViews.add(imageView);
			}
			layout_point.addView(imageView, params);
		}			
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Attaches the active set's pages and dots to the pager.
		if(faceTypeIndex == 1){
			fillPageViews(doudouPageViews,doudouPointViews);
		}else if(faceTypeIndex == 2){
			fillPageViews(heziPageViews,heziPointViews);
		}else if(faceTypeIndex == 3){
			fillPageViews(qqPageViews,qqPointViews);
		}
	}

	/**
	 * Returns without changing the pager when the set has no pages.
	 */
	private void fillPageViews(List<View> pageViews,ArrayList<ImageView> pointViews){
		if(pageViews==null) return;

		_ViewPager.setAdapter(new ViewPagerAdapter(pageViews));
		// Opens page 1, the first grid, and resets current to 0 so it matches adapter 0.
		_ViewPager.setCurrentItem(1);
		current = 0;
		// The listener holds these exact lists, so it follows the set that was active when it was
		// attached.
		_ViewPager.setOnPageChangeListener(new FaceOnPageChangeListener(pageViews,pointViews));
	}

	/**
	 * 表情页改变时，点markers也跟着改变
	 */
	private class FaceOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private List<View> pageViews;
		private ArrayList<ImageView> pointViews;	

		public FaceOnPageChangeListener(List<View> pageViews,ArrayList<ImageView> pointViews) {
			this.pageViews = pageViews;
			this.pointViews = pointViews;
		}

		public void onPageScrollStateChanged(int position) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Maps the page to its adapter index (page minus one), presses its dot, and bounces off a
		 * sentinel page back to its neighbour. For example, with 3 grids (pages 0 to 4), landing
		 * on page 4 jumps to page 3 and presses dot 3, and landing on page 0 jumps to page 1 and
		 * presses dot 1.
		 */
		public void onPageSelected(int arg0) {
			current = arg0 - 1;
			draw_Point(arg0);

			if (arg0 == pageViews.size() - 1 || arg0 == 0) {
				if (arg0 == 0) {
					_ViewPager.setCurrentItem(arg0 + 1);// 屏蔽后，使开始的第一页 即使滑动也保持在下标为0的那页
					if(pointViews != null)
						pointViews.get(1).setBackgroundResource(R.drawable.focu_face_dot_pressed);// 同上，使下标为0的那页，点始终都是选中的
				} else {
					_ViewPager.setCurrentItem(arg0 - 1);// 屏蔽后，使最后一页 即使滑动也保持在上一页
					if(pointViews != null)
						pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.focu_face_dot_pressed);// 同上，使下标为最后一页的点选中,而不再是清空
				}

			}
		}
	}

	/**
	 * 描绘点
	 * 
	 * @param index
	 */
	public void draw_Point(int index) {
		// Presses only the dot at index and resets the rest, using the active set's dots; index is
		// a pager page index, sentinels included.
		ArrayList<ImageView> pointViews = null;
		if(faceTypeIndex == 1){
			pointViews = doudouPointViews;
		}else if(faceTypeIndex == 2){
			pointViews = heziPointViews;
		}else if(faceTypeIndex == 3){
			pointViews = qqPointViews;
		}	

		if(pointViews != null){
			for (int i = 0; i < pointViews.size(); i++) {
				if (index == i) {
					pointViews.get(i).setBackgroundResource(R.drawable.focu_face_dot_pressed);
				} else {
					pointViews.get(i).setBackgroundResource(R.drawable.focu_face_dot_normal);
				}
			}	
		}

	}

	/**
	 * 更新数据
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter is chosen by current, the index of the grid now shown, so position is read
		// from that page's data.
		FaceEntity entity = null;
		if(faceTypeIndex == 1){
			entity = (FaceEntity) doudouAdapters.get(current).getItem(position);
		}else if(faceTypeIndex == 2){
			entity = (FaceEntity) heziAdapters.get(current).getItem(position);
		}else if(faceTypeIndex == 3){
			entity = (FaceEntity) qqAdapters.get(current).getItem(position);
		}

		if(entity!=null){
			changeContent(entity);
		}
	}

	/**
	 * 改变内容
	 * @param entity
	 */
	private void changeContent(FaceEntity entity) {
		// The delete tile removes a whole face code when the text from the last '/' before the
		// cursor up to the cursor is a code known to any of the three sets; otherwise it removes
		// one character. For example, with the cursor at 8 and a '/' at 3 whose span 3 to 8 is a
		// known code, 5 characters go; if it is not known, only the character at 7 goes.
		if (entity.faceId == R.drawable.focu_face_item_delete_check) { // 如果点击了最后一个删除按钮,则调用删除键事件
			int selection = _messageEditText.getSelectionStart();
			String text = _messageEditText.getText().toString();
			// Nothing is deleted when the cursor is at 0 or there is no selection.
			if(selection > 0){
				String text2 = text.substring(0, selection);
				boolean flag = true;
				int start = text2.lastIndexOf("/");
				if(start != -1 && start < selection){
					text2 = text.substring(start,selection);

					boolean b_DouDou = DouDouFaceConversionUtil.getInstace().isExists(text2);
					boolean b_Hezi = HeziFaceConversionUtil.getInstace().isExists(text2);
					boolean b_QQ =  QQFaceConversionUtil.getInstace().isExists(text2);
					if(b_DouDou || b_Hezi || b_QQ){
						flag = false;
						_messageEditText.getText().delete(start, selection);
					}
				}
				if(flag){
					_messageEditText.getText().delete(selection - 1, selection);
				}
			}

		} else {
			// Faces with an empty description are ignored. Otherwise the listener is told first,
			// then the span built by the Hezi utility is appended to the end of the text, not
			// inserted at the cursor, whichever set is active.
			if(!TextUtils.isEmpty(entity.faceDescribe)){
				//通知监听接口
				if(mListener != null){
					mListener.onCorpusSelected(entity);
				}
				SpannableString  str = HeziFaceConversionUtil.getInstace().addFace(getContext(), entity.faceId,entity.faceDescribe);
				_messageEditText.append(str);
			}
		}
	}

	/**
	 * Schedules a one-shot task 100 ms later that toggles the soft keyboard on the Timer's own
	 * thread, then cancels the timer so that thread ends.
	 */
	private void loadWindow() {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) FaceRelativeLayout.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();

			}
		}, 100);
	}
	/**
	 * Hides the keyboard attached to the message box's window; it is called when switching to
	 * voice input.
	 */
	private void InputMethodManager() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_messageEditText.getWindowToken(), 0);
	}
}
