// Stand-in for the rich-text group-ticket parser: finds group tickets ("group://<aliasId>") in a
// text, with where each starts and ends.
package com.yy.mobile.richtext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GroupTicketParser {
    private static final Pattern TICKET = Pattern.compile("group://(\\d+)");

    public static final class GroupTicket {
        public final int start;
        public final int end;
        public final long aliasId;

        GroupTicket(int start, int end, long aliasId) {
            this.start = start;
            this.end = end;
            this.aliasId = aliasId;
        }

        public int getStart() { return start; }
        public int getEnd() { return end; }
        public long getAliasId() { return aliasId; }
    }

    private GroupTicketParser() {
    }

    public static List<GroupTicket> parse(CharSequence text) {
        List<GroupTicket> tickets = new ArrayList<>();
        if (text == null) {
            return tickets;
        }
        Matcher m = TICKET.matcher(text);
        while (m.find()) {
            try {
                tickets.add(new GroupTicket(m.start(), m.end(), Long.parseLong(m.group(1))));
            } catch (NumberFormatException ignored) {
                // too long to be an id: not a ticket
            }
        }
        return tickets;
    }
}
