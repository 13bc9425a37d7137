/*
 * Opens a SendBird channel from the "url" extra, entering it first when "type" is "open" and
 * fetching it directly otherwise, then loads up to 30 earlier messages into the list behind the
 * adapter. The channel field stays null until that setup succeeds, so sending text or pictures
 * before then does nothing. While the screen is in the foreground, a channel handler registered
 * under CHANNEL_HANDLER_ID appends incoming messages for this room, and onPause removes it.
 * Pictures go from gallery pick to ActivityImageCrop to file upload, chained through
 * onActivityResult with two request codes.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Chatting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.OpenChannel;
import com.sendbird.android.PreviousMessageListQuery;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.UserMessage;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityImageCrop;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.Chatting.ChatMessageRecyclerAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat room: enters the channel named by the "url" extra ("type" is "open" or "group"), shows its
 * earlier messages and those that arrive, and sends text and pictures (picked from the gallery and
 * cropped in ActivityImageCrop).
 */
public class ActivityChatRoom extends ActivityBase implements View.OnClickListener {
    /**
     * The same id is used to add the handler in onResume and remove it in onPause.
     */
    public static final String CHANNEL_HANDLER_ID = "CHANNEL_HANDLER_CHAT_ROOM";
    /**
     * These two request codes tell the pick result and the crop result apart in onActivityResult.
     */
    static final int PICK_PICTURE = 600;
    static final int CROP_PICTURE = 602;

    String channelUrl = "";
    String channelType = "";
    /**
     * Stays null until the channel is fetched and, for an open channel, entered. Both send paths
     * check it first.
     */
    BaseChannel channel = null;

    RecyclerView messageRecycler;
    ChatMessageRecyclerAdapter messageAdapter;
    ArrayList<BaseMessage> messages = new ArrayList<>();
    EditText inputEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing the room must not tear down the event's connection as the main screen does.
        activity_type = ACTIVITY_POPUP;
        setContentView(R.layout.activity_chat_room);

        channelUrl = getIntent().getStringExtra("url");
        channelType = getIntent().getStringExtra("type");

        ((TextView) findViewById(R.id.chatRoomTitleTxtView)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.chatRoomBackTxtView).setOnClickListener(this);
        findViewById(R.id.chatRoomSendTxtView).setOnClickListener(this);
        findViewById(R.id.chatRoomPictureTxtView).setOnClickListener(this);
        inputEditText = findViewById(R.id.chatRoomInputEditText);

        messageRecycler = findViewById(R.id.chatRoomRecycler);
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new ChatMessageRecyclerAdapter(this, messages);
        messageRecycler.setAdapter(messageAdapter);

        // Any type other than "open", including a null one, is treated as a group channel.
        if ("open".equals(channelType)) {
            OpenChannel.getChannel(channelUrl, new OpenChannel.OpenChannelGetHandler() {
                @Override
                public void onResult(final OpenChannel openChannel, SendBirdException e) {
                    if (e != null) {
                        showError(e);
                        return;
                    }
                    // An open channel is entered before use, and the field is set only after entry
                    // succeeds.
                    openChannel.enter(new OpenChannel.OpenChannelEnterHandler() {
                        @Override
                        public void onResult(SendBirdException e) {
                            if (e != null) {
                                showError(e);
                                return;
                            }
                            channel = openChannel;
                            loadMessages();
                        }
                    });
                }
            });
        } else {
            GroupChannel.getChannel(channelUrl, new GroupChannel.GroupChannelGetHandler() {
                @Override
                public void onResult(GroupChannel groupChannel, SendBirdException e) {
                    if (e != null) {
                        showError(e);
                        return;
                    }
                    channel = groupChannel;
                    loadMessages();
                }
            });
        }
    }

    private void loadMessages() {
        // Loads at most 30 messages. With reverse set to false they come oldest first, which
        // matches scrolling to the last position afterwards.
        channel.createPreviousMessageListQuery().load(30, false, new PreviousMessageListQuery.MessageListQueryResult() {
            @Override
            public void onResult(List<BaseMessage> list, SendBirdException e) {
                if (e != null) {
                    showError(e);
                    return;
                }
                // The history is inserted at index 0, so a message that arrived through the
                // handler before the history loaded stays after it. For example, 1 live message
                // plus 30 loaded ones leaves the live message at index 30.
                messages.addAll(0, list);
                messageAdapter.notifyDataSetChanged();
                messageRecycler.scrollToPosition(messages.size() - 1);
                markAsRead();
            }
        });
    }

    private void addMessage(BaseMessage message) {
        messages.add(message);
        // Notifies only the one new row instead of refreshing the whole list.
        messageAdapter.notifyItemInserted(messages.size() - 1);
        messageRecycler.scrollToPosition(messages.size() - 1);
    }

    private void markAsRead() {
        // Only group channels are marked read; in an open channel this does nothing.
        if (channel instanceof GroupChannel) {
            ((GroupChannel) channel).markAsRead();
        }
    }

    private void showError(SendBirdException e) {
        // The log keeps the SendBird error text and code, while the user sees only a generic
        // toast.
        Log.e("ChatRoom", e.getMessage() + " Code: " + e.getCode());
        Toast.makeText(this, getString(R.string.chat_fail), Toast.LENGTH_SHORT).show();
    }

    private void sendMessage() {
        // The text is trimmed, so input made only of whitespace counts as empty and nothing is
        // sent.
        String text = inputEditText.getText().toString().trim();
        if (channel == null || "".equals(text)) {
            return;
        }
        channel.sendUserMessage(text, new BaseChannel.SendUserMessageHandler() {
            @Override
            public void onSent(UserMessage userMessage, SendBirdException e) {
                if (e != null) {
                    showError(e);
                    return;
                }
                // The input box is cleared only after the server confirms the send, so a failed
                // send keeps the text for another try.
                inputEditText.setText("");
                addMessage(userMessage);
            }
        });
    }

    private void sendPicture(File picture) {
        if (channel == null) {
            return;
        }
        // The MIME type is always image/jpeg and the custom data empty. The message is appended
        // only after the server confirms it.
        channel.sendFileMessage(picture, picture.getName(), "image/jpeg", (int) picture.length(), "", new BaseChannel.SendFileMessageHandler() {
            @Override
            public void onSent(FileMessage fileMessage, SendBirdException e) {
                if (e != null) {
                    showError(e);
                    return;
                }
                addMessage(fileMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or a result that carries no URI, ends here.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == PICK_PICTURE) {
            // The picked URI goes to the crop screen as "photoFile", with "from" set to
            // "chatting".
            Intent cropIntent = new Intent(this, ActivityImageCrop.class);
            cropIntent.putExtra("photoFile", data.getData());
            cropIntent.putExtra("from", "chatting");
            startActivityForResult(cropIntent, CROP_PICTURE);
        } else if (requestCode == CROP_PICTURE) {
            // The path of the crop result's URI is used as a local file path, so the crop screen
            // must return a file URI.
            sendPicture(new File(data.getData().getPath()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the handler is registered in onResume and removed in onPause, messages that
        // arrive while another screen covers this one are not appended. The history loaded in
        // onCreate is not fetched again on return.
        SendBird.addChannelHandler(CHANNEL_HANDLER_ID, new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel baseChannel, BaseMessage baseMessage) {
                // The global handler receives messages from every channel, so only those whose URL
                // matches this room are shown.
                if (baseChannel.getUrl().equals(channelUrl)) {
                    addMessage(baseMessage);
                    markAsRead();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // The handler is removed before super.onPause, so no message is appended after the screen
        // stops being in the foreground.
        SendBird.removeChannelHandler(CHANNEL_HANDLER_ID);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chatRoomBackTxtView:
                onBackPressed();
                break;
            case R.id.chatRoomSendTxtView:
                sendMessage();
                break;
            case R.id.chatRoomPictureTxtView:
                // Opens the gallery picker, whose result comes back under PICK_PICTURE.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PICTURE);
                break;
        }
    }
}
