/*
 * Edits the text of an existing microblog post. The launching intent supplies the old content, the
 * post id and the attachments; only the text can change, because the photo, picture and file
 * buttons are disabled. A document attachment goes to the file row, and all other attachments go
 * to the picture grid. On send the edited text is compared with the original and then sent as an
 * "sns-update-feed" request; on success the change is broadcast, returned as result 10104, and the
 * activity finishes.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.microblog.MicroblogConfig;
import cn.com.midelia.microblog.adapter.PictureAdapter;
import cn.com.midelia.microblog.bean.PictureBean;
import cn.com.midelia.microblog.bean.ResponseFromBean;
import cn.com.midelia.microblog.util.MicroblogHttpUtil;
import cn.com.midelia.microblog.util.MicroblogResponseHandler;
import cn.com.midelia.microblog.util.MicroblogUtil;
import cn.com.midelia.sns.vo.FeedVO;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;
import cn.com.midelia.util.face.FocuFaceUtil;
import cn.com.midelia.widget.NewsFaceRelativeLayout;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class MicroblogUpdateActivity extends Activity {

    private Context activityContext;
    private EditText _contentEditText;
    private TextView _fileName;
    private View _fileUpView;

    private boolean isExit = false;

    private PictureAdapter pictureAdapter;
    /**
     * Backing list of PictureAdapter. It is filled in onCreate after the adapter is built with it,
     * so notifyDataSetChanged is needed to show the items.
     */
    private ArrayList<PictureBean> pictureBeans = new ArrayList<PictureBean>();
    /**
     * Stays -1 when the intent has no "id"; it is sent as the feed id in the update request.
     */
    private int microblogId = -1;
    /**
     * Original text, used by updateMicroblog to detect an unchanged edit. getStringExtra replaces
     * the "" default with null when "content" is missing.
     */
    private String micrbologContent = "";
    private int photoDisable;
    private int pictureDisable;
    private int fileDisable;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activityContext = this;
        setContentView(R.layout.news_send);
        // These ids must be resolved before initView, which sets them as the disabled button
        // images.
        fileDisable = ResourceUtils.getDrawableId(activityContext, "news_file_disable");
        photoDisable = ResourceUtils.getDrawableId(activityContext, "news_photo_disable");
        pictureDisable = ResourceUtils.getDrawableId(activityContext, "news_picture_disable");
        // initView creates pictureAdapter and finds _fileUpView, which the attachment loop below
        // uses, so it has to run first.
        initView();
        initListener();
        if (getIntent() != null) {
            micrbologContent = getIntent().getStringExtra("content");
            microblogId = getIntent().getIntExtra("id", -1);
            // When the extra is absent the result is null, which the check below skips.
            ArrayList<PictureBean> tempBeans = (ArrayList<PictureBean>) getIntent().getSerializableExtra("picturebeans");
            SpannableString spannableString = FocuFaceUtil.replaceFace(activityContext, micrbologContent, true);
            _contentEditText.setText(spannableString);
            if (tempBeans != null && tempBeans.size() > 0) {
                for (int i = 0; i < tempBeans.size(); i++) {
                    PictureBean pictureBean = tempBeans.get(i);
                    // documents are shown as the attached file, everything else as a picture
                    if (pictureBean.type.equals("cn.com.midelia.sns.po.file.DocumentPO")) {
                        _fileUpView.setVisibility(View.VISIBLE);
                        // When there is more than one document, each one overwrites the label, so
                        // the last name is the one shown.
                        _fileName.setText(pictureBean.name);
                    } else {
                        pictureBeans.add(pictureBean);
                    }
                }
                if (pictureAdapter != null && pictureBeans.size() > 0) {
                    pictureAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    private void initListener() {
        final View _cancleView = findViewById(R.id.news_send_cancle);

        if (_cancleView != null) {
            _cancleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    finish();
                }
            });
        }
        final View _sendView = findViewById(R.id.news_send_send);
        if (_sendView != null) {
            _sendView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    updateMicroblog();
                }
            });
        }
        // Closes the face panel, opens NewsContactActivity with key 1 as request 10200, and then
        // hides the soft keyboard.
        final View _dlefView = findViewById(R.id.news_send_dlef);
        if (_dlefView != null) {
            _dlefView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    hideFace();
                    final Intent intent = new Intent(activityContext, NewsContactActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putInt("key", 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10200);
                    InputMethodManager();
                }
            });
        }

    }

    /**
     * Finds the views and disables the photo, picture and file buttons with their disabled icons.
     * It also hides the upload row's delete, text and progress parts and its surrounding layout.
     */
    private void initView() {
        _contentEditText = (EditText) findViewById(R.id.news_send_editText);
        _fileName = (TextView) findViewById(R.id.news_fileUp_name);
        final TextView _titleView = (TextView) findViewById(R.id.news_send_title);
        if (_titleView != null) {
            _titleView.setText(ResourceUtils.getStringId(activityContext, "dynamic_updatehair"));
        }

        final ImageView _photoView = (ImageView) findViewById(R.id.news_send_photo);
        if (_photoView != null) {
            _photoView.setVisibility(View.VISIBLE);
            _photoView.setEnabled(false);
            _photoView.setFocusable(false);
            _photoView.setImageResource(photoDisable);
        }

        final ImageView _pictureView = (ImageView) findViewById(R.id.news_send_picture);
        if (_pictureView != null) {
            _pictureView.setVisibility(View.VISIBLE);
            _pictureView.setEnabled(false);
            _pictureView.setFocusable(false);
            _pictureView.setImageResource(pictureDisable);
        }

        final ImageView _fileView = (ImageView) findViewById(R.id.news_send_file);
        if (_fileView != null) {
            _fileView.setEnabled(false);
            _fileView.setFocusable(false);
            _fileView.setImageResource(fileDisable);
        }

        _fileUpView = findViewById(R.id.news_send_fileUp);
        if (_fileUpView != null) {
            _fileUpView.setVisibility(View.GONE);
        }
        final View _fileUpDelView = findViewById(R.id.news_fileUp_del);
        if (_fileUpDelView != null) {
            _fileUpDelView.setVisibility(View.GONE);
        }
        final View _fileUpTextView = findViewById(R.id.news_fileUp_text);
        if (_fileUpTextView != null) {
            _fileUpTextView.setVisibility(View.GONE);
        }
        final View _fileUpProgressView = findViewById(R.id.news_fileUp_progress);
        if (_fileUpProgressView != null) {
            _fileUpProgressView.setVisibility(View.GONE);
        }
        final View _fileUpLayout = findViewById(R.id.relativeLayout1);
        if (_fileUpLayout != null) {
            // INVISIBLE hides this layout but keeps its space, unlike the GONE used above.
            _fileUpLayout.setVisibility(View.INVISIBLE);
        }

        final GridView _gridView = (GridView) findViewById(R.id.news_send_bottom_tab_gridview);
        if (_gridView != null) {
            // The adapter is created only when the grid is found; otherwise pictureAdapter stays
            // null and onCreate's refresh is skipped.
            pictureAdapter = new PictureAdapter(activityContext, pictureBeans, "");
            _gridView.setAdapter(pictureAdapter);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            isExit = true;
        } catch (final Exception e) {
        } finally {
            Runtime.getRuntime().gc();
        }
    }

    /**
     * The face panel must exist in the layout, because the lookup result is used without a null
     * check.
     */
    private boolean hideFace() {
        final NewsFaceRelativeLayout _faceLayout = (NewsFaceRelativeLayout) findViewById(R.id.news_send_bottom_tab_faceRelativelayout);
        return _faceLayout.hideFaceView();
    }

    /**
     * Hides the soft keyboard through the edit text's window token.
     */
    private void InputMethodManager() {

        final InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_contentEditText.getWindowToken(), 0);
    }

    /**
     * An unchanged text only shows a toast. Otherwise a progress dialog stays up until one of the
     * response callbacks closes it.
     */
    private void updateMicroblog() {
        final String newContent = _contentEditText.getText().toString();
        // When the original content is null, any text counts as changed, since equals(null)
        // returns false.
        if (newContent.equals(micrbologContent)) {
            ToastUtils.showShortToast(activityContext, "\u5185\u5bb9\u672a\u505a\u4fee\u6539...");
            return;
        }
        Util.startProgressDialog(activityContext, false, true);
        final String account = MicroblogConfig.getAccount(activityContext);
        final FeedVO feedVO = new FeedVO();
        feedVO.setId(microblogId);
        feedVO.setCreateUserAccount(account);
        feedVO.setContent(newContent);
        MicroblogHttpUtil.get(activityContext, "sns-update-feed", account, feedVO, new MicroblogResponseHandler() {

            @Override
            public void onSuccess(final int statusCode, final String content) {
                // Once isExit is set nothing is done here, not even closing the progress dialog.
                if (!isExit) {
                    final ResponseFromBean responseFromBean = MicroblogUtil.fromBean(content, ResponseFromBean.class);
                    Util.closeProgressDialog();
                    String toastMsg = null;
                    // A non-zero ret makes the server's msg the toast; ret 0 counts as success.
                    if (responseFromBean.getRet() != 0) {
                        toastMsg = responseFromBean.getMsg();
                    } else {
                        toastMsg = "\u4fee\u6539\u52a8\u6001\u6210\u529f.";
                        // On success the editor and picture grid are cleared, and the change goes
                        // out both as a broadcast and as the activity result, each carrying feedid
                        // and newcontent. The activity then finishes, and the toast below still
                        // runs afterwards.
                        _contentEditText.setText("");
                        pictureBeans.clear();
                        pictureAdapter.notifyDataSetChanged();
                        final Intent service = new Intent("cn.com.midelia.haoxun.updatemicroblog");
                        service.putExtra("feedid", microblogId);
                        service.putExtra("newcontent", newContent);
                        activityContext.sendBroadcast(service);
                        final Intent intent = new Intent();
                        intent.putExtra("feedid", microblogId);
                        intent.putExtra("newcontent", newContent);
                        setResult(10104, intent);
                        ((Activity) activityContext).finish();
                    }
                    ToastUtils.showShortToast(activityContext, toastMsg);
                }
            }

            @Override
            public void onFailure(final Throwable error, final String content) {
                super.onFailure(error, content);
                if (!isExit) {
                    // The response body is shown unless the throwable has a non-blank message,
                    // which then takes its place; the progress dialog is closed afterwards.
                    String toastMsg = content;
                    if (error != null) {
                        final boolean flag = StringUtils.isNotBlank(error.getMessage());
                        if (flag) {
                            toastMsg = error.getMessage();
                        }
                    }
                    ToastUtils.showShortToast(activityContext, toastMsg);
                    Util.closeProgressDialog();
                }

            }

        });
    }
}
