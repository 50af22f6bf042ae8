/*
 * Collects four text parts from four fields and stores them as one SaveEmojiBean through EmojiDao.
 * The fields form a chain: typing into leftEdit1, leftEdit2 and rightEdit1 moves focus to the next
 * one, and typing into rightEdit2 hides the keyboard. Saving happens from the save button or from
 * the done or enter action on rightEdit2. Either way the key is "save_" plus the current row count
 * plus one, nothing is inserted when all four parts are blank, and the activity finishes.
 */
package org.velvelin.melody.navbars.navbar.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.velvelin.melody.navbars.navbar.R;
import org.velvelin.melody.navbars.navbar.db.EmojiDao;
import org.velvelin.melody.navbars.navbar.emoji.SaveEmojiBean;

public class InputEmojiActivity extends BaseActivity implements View.OnClickListener {

    private EditText leftEdit1, leftEdit2, rightEdit1, rightEdit2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_emoji_layout);
        leftEdit1 = findViewById(R.id.et_left1);
        leftEdit2 = findViewById(R.id.et_left2);

        rightEdit1 = findViewById(R.id.et_right1);
        rightEdit2 = findViewById(R.id.et_right2);

        // Focus moves left1 → left2 → right1 → right2; linking rightEdit2 to itself is the case
        // chainInput treats as the end of the chain.
        chainInput(leftEdit1, leftEdit2);
        chainInput(leftEdit2, rightEdit1);
        chainInput(rightEdit1, rightEdit2);
        chainInput(rightEdit2, rightEdit2);
        // Selecting all on focus makes the next typed character replace a field's content rather
        // than add to it.
        selectAllOnFocus(leftEdit1);
        selectAllOnFocus(leftEdit2);
        selectAllOnFocus(rightEdit1);
        selectAllOnFocus(rightEdit2);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);

        rightEdit2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other action is also consumed, since the listener returns true, but it saves
                // nothing.
                if (
                        (actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    SaveEmojiBean saveEmojiBean = new SaveEmojiBean();
                    // Example: with 3 stored entries the new key is "save_4".
                    saveEmojiBean.setEmojiKey("save_" + (EmojiDao.getInstance(v.getContext()).getCount() + 1L));
                    saveEmojiBean.setEmojiValue1(leftEdit1.getText().toString());
                    saveEmojiBean.setEmojiValue2(leftEdit2.getText().toString());
                    saveEmojiBean.setEmojiValue3(rightEdit1.getText().toString());
                    saveEmojiBean.setEmojiValue4(rightEdit2.getText().toString());
                    // Parts are trimmed for this check, so whitespace alone counts as blank; if
                    // any part has text, the untrimmed values are stored.
                    if (!(TextUtils.isEmpty(saveEmojiBean.getEmojiValue1().trim())
                            && TextUtils.isEmpty(saveEmojiBean.getEmojiValue2().trim())
                            && TextUtils.isEmpty(saveEmojiBean.getEmojiValue3().trim())
                            && TextUtils.isEmpty(saveEmojiBean.getEmojiValue4().trim()))) {
                        EmojiDao.getInstance(v.getContext()).insert(saveEmojiBean);
                        // On this path RESULT_OK is set only when a row was inserted.
                        setResult(RESULT_OK);
                    }

                    finish();
                }
                return true;
            }
        });
    }

    private void chainInput(final EditText current, final EditText next) {
        current.addTextChangedListener(new TextWatcher() {
            // Length of the field just before an edit, read in beforeTextChanged and compared in
            // afterTextChanged.
            int lastLength = -1;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (current.getText() == null) {
                    lastLength = 0;
                } else {
                    lastLength = current.getText().length();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus advances only if the text did not get shorter. Deleting "a" (1 → 0) keeps
                // focus, while replacing a selected "a" with "b" (1 → 1) advances.
                if (current.getText() != null && current.getText().length() >= lastLength) {
                    if (current == rightEdit2 && next == rightEdit2) {
                        View view = getWindow().peekDecorView();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden using the window token of the decor view.
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } else {
                        next.requestFocus();
                    }
                }
            }
        });
    }

    private void selectAllOnFocus(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.selectAll();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every other clicked view, including the cancel button, only finishes the activity.
        if (v.getId() == R.id.btn_save) {
            SaveEmojiBean saveEmojiBean = new SaveEmojiBean();
            saveEmojiBean.setEmojiKey("save_" + (EmojiDao.getInstance(v.getContext()).getCount() + 1L));
            saveEmojiBean.setEmojiValue1(leftEdit1.getText().toString());
            saveEmojiBean.setEmojiValue2(leftEdit2.getText().toString());
            saveEmojiBean.setEmojiValue3(rightEdit1.getText().toString());
            saveEmojiBean.setEmojiValue4(rightEdit2.getText().toString());
            if (!(TextUtils.isEmpty(saveEmojiBean.getEmojiValue1().trim())
                    && TextUtils.isEmpty(saveEmojiBean.getEmojiValue2().trim())
                    && TextUtils.isEmpty(saveEmojiBean.getEmojiValue3().trim())
                    && TextUtils.isEmpty(saveEmojiBean.getEmojiValue4().trim()))) {
                EmojiDao.getInstance(v.getContext()).insert(saveEmojiBean);
            }

            // Unlike the editor action, the button sets RESULT_OK even when all parts were blank
            // and nothing was inserted.
            setResult(RESULT_OK);
        }
        finish();
    }
}
