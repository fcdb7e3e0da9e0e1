// Stand-in for Play Games services' RealTimeMultiplayer API, written for this project:
// rooms are made locally and answered later on the main thread; sent messages and left rooms are kept for tests.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealTimeMultiplayer {
    public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
    public static final String ACTION_SHOW_WAITING_ROOM = "com.google.android.gms.games.SHOW_WAITING_ROOM";
    public static final String LOCAL_DISPLAY_NAME = "Local player";

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    // One sendReliableMessage call; data is a copy taken when it was sent.
    public static class SentMessage {
        public final byte[] data;
        public final String roomId;
        public final String participantId;

        public SentMessage(byte[] data, String roomId, String participantId) {
            this.data = data;
            this.roomId = roomId;
            this.participantId = participantId;
        }
    }

    public static final List<SentMessage> sentMessages = new ArrayList<>();
    public static final List<String> leftRooms = new ArrayList<>();
    // rooms made by create / join, numbered in order
    public static final List<Room> rooms = new ArrayList<>();

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        return new Intent(ACTION_SELECT_OPPONENTS);
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        return new Intent(ACTION_SHOW_WAITING_ROOM);
    }

    public void create(GoogleApiClient client, RoomConfig config) {
        Room room = newRoom(client, config);
        answer(() -> config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room));
    }

    public void join(GoogleApiClient client, RoomConfig config) {
        Room room = newRoom(client, config);
        answer(() -> config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_OK, room));
    }

    public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
        leftRooms.add(roomId);
        answer(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
    }

    // The service answers after the call returns, on the main thread.
    private static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    // Returns a token for the message (its index in sentMessages).
    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
            byte[] messageData, String roomId, String recipientParticipantId) {
        int token = sentMessages.size();
        sentMessages.add(new SentMessage(messageData.clone(), roomId, recipientParticipantId));
        if (callback != null) {
            callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, token, recipientParticipantId);
        }
        return token;
    }

    // A room holding only the local player, joined; ids are "room-N" and "p-" + player id.
    private static Room newRoom(GoogleApiClient client, RoomConfig config) {
        String playerId = client == null ? null : client.getCurrentPlayerId();
        Participant me = new Participant("p-" + playerId, playerId, LOCAL_DISPLAY_NAME,
                Participant.STATUS_JOINED);
        Room room = new Room("room-" + (rooms.size() + 1), Collections.singletonList(me));
        rooms.add(room);
        return room;
    }
}
