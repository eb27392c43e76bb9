/*
 * Collects feedback text in a layout built in code and hands it to an email app as the subject and
 * body.
 */
package com.renvovan.rainbowchat.logic.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 通过邮件反馈意见：填写内容后交给系统的邮件应用发送。界面由代码构建。
 */
public class SendMailActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		final EditText content = new EditText(this);
		content.setHint("请输入您的意见或建议");
		content.setMinLines(5);
		Button send = new Button(this);
		send.setText("发送");
		root.addView(content);
		root.addView(send);
		setContentView(root);

		send.setOnClickListener(v -> {
			// Trimming makes whitespace-only input count as empty.
			String text = content.getText().toString().trim();
			if (text.isEmpty())
			{
				Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}
			// ACTION_SENDTO with a bare mailto Uri limits the choice to email apps and leaves the
			// recipient for the user to enter.
			Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			i.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
			i.putExtra(Intent.EXTRA_TEXT, text);
			// Finishes only after a handler is found, so the typed text stays on screen when no
			// email app exists.
			if (i.resolveActivity(getPackageManager()) != null)
			{
				startActivity(i);
				finish();
			}
			else
				Toast.makeText(this, "没有可用的邮件应用", Toast.LENGTH_SHORT).show();
		});
	}
}
