/*
 * Stores an office contact; the constructor fills all nine fields and there are no setters.
 * Several fields have two getters under different names (getTitle for office, getName for addr1,
 * getAddress for addr2, getOfficeHours for hours), so either name reads the same value.
 */
package com.talmevan.lts.model;

/**
 * An office contact card. The card shows the office as its title, addr1 as the name line and
 * addr2 as the address line.
 */
public class Contact {
    private String office;
    private String addr1;
    private String addr2;
    private String tollFree;
    private String tel;
    private String fax;
    private String email;
    private String hours;
    private String note;

    /**
     * Arguments are stored as given, with no trimming or null checks, so an office with no fax
     * keeps whatever value the caller passed.
     */
    public Contact(String office, String addr1, String addr2, String tollFree, String tel,
            String fax, String email, String hours, String note) {
        this.office = office;
        this.addr1 = addr1;
        this.addr2 = addr2;
        this.tollFree = tollFree;
        this.tel = tel;
        this.fax = fax;
        this.email = email;
        this.hours = hours;
        this.note = note;
    }

    public String getOffice() {
        return office;
    }

    public String getTitle() {
        return office;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getName() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getAddress() {
        return addr2;
    }

    public String getTollFree() {
        return tollFree;
    }

    public String getTel() {
        return tel;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getHours() {
        return hours;
    }

    public String getOfficeHours() {
        return hours;
    }

    public String getNote() {
        return note;
    }
}
