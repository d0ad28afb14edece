// Stand-in for the rich-text channel-ticket parser: finds channel tickets ("channel://<sid>" or
// "channel://<sid>/<ssid>") in a text, with where each starts and ends.
package com.yy.mobile.richtext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChannelTicketParser {
    private static final Pattern TICKET = Pattern.compile("channel://(\\d+)(?:/(\\d+))?");

    public static final class ChannelTicket {
        public final int start;
        public final int end;
        public final long sid;
        public final long ssid;

        ChannelTicket(int start, int end, long sid, long ssid) {
            this.start = start;
            this.end = end;
            this.sid = sid;
            this.ssid = ssid;
        }

        public int getStart() { return start; }
        public int getEnd() { return end; }
        public long getSid() { return sid; }
        public long getSsid() { return ssid; }
    }

    private ChannelTicketParser() {
    }

    public static List<ChannelTicket> findChannelTickets(CharSequence text) {
        List<ChannelTicket> tickets = new ArrayList<>();
        if (text == null) {
            return tickets;
        }
        Matcher m = TICKET.matcher(text);
        while (m.find()) {
            try {
                long sid = Long.parseLong(m.group(1));
                long ssid = m.group(2) == null ? sid : Long.parseLong(m.group(2));
                tickets.add(new ChannelTicket(m.start(), m.end(), sid, ssid));
            } catch (NumberFormatException ignored) {
                // too long to be an id: not a ticket
            }
        }
        return tickets;
    }
}
