/*
 * Holds three strings set once in the constructor and only read back through getters. There are no
 * setters, so a changed seat needs a new instance.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model;

/**
 * The user's seat for card sections: section, line and seat number as typed in ActivitySeatInfo.
 */
public class SeatList {
    private String section;
    private String line;
    private String seatNumber;

    public SeatList(String section, String line, String seatNumber) {
        this.section = section;
        this.line = line;
        this.seatNumber = seatNumber;
    }

    public String getSection() {
        return section;
    }

    public String getLine() {
        return line;
    }

    public String getSeatNumber() {
        return seatNumber;
    }
}
