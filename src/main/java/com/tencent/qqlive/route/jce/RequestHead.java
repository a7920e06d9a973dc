/*
 * A Jce header with a required version and command at tags 0 and 1. These are followed by optional
 * fields up to tag 11: a QUA struct, guid and user id strings, login tokens, a log report,
 * accounts, three int flags and a SafeInfo.
 */
package com.tencent.qqlive.route.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RequestHead extends JceStruct {

    /**
     * Static templates passed to read so it can decode nested structs and lists. The static block
     * gives each list template one element.
     */
    static QUA defaultQua = new QUA();
    static ArrayList<LoginToken> defaultTokens;
    static LogReport defaultLogReport;
    static ArrayList<ExtentAccount> defaultAccounts;
    static SafeInfo defaultSafeInfo;
    public int version = 0;
    public int command = 0;
    public QUA qua = null;
    public String guid = "";
    public String userId = "";
    public ArrayList<LoginToken> tokens = null;
    public LogReport logReport = null;
    public ArrayList<ExtentAccount> accounts = null;
    public int autoFlag = 0;
    public int contentType = 0;
    public int reserveFlag = 0;
    public SafeInfo safeInfo = null;

    public RequestHead() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Only tags 0 and 1 are required, and input missing either one fails to decode. Absent
        // optional ints keep their current values.
        this.version = input.read(this.version, 0, true);
        this.command = input.read(this.command, 1, true);
        this.qua = (QUA) input.read(defaultQua, 2, false);
        this.guid = input.readString(3, false);
        this.userId = input.readString(4, false);
        this.tokens = (ArrayList) input.read((Object) defaultTokens, 5, false);
        this.logReport = (LogReport) input.read(defaultLogReport, 6, false);
        this.accounts = (ArrayList) input.read((Object) defaultAccounts, 7, false);
        this.autoFlag = input.read(this.autoFlag, 8, false);
        this.contentType = input.read(this.contentType, 9, false);
        this.reserveFlag = input.read(this.reserveFlag, 10, false);
        this.safeInfo = (SafeInfo) input.read(defaultSafeInfo, 11, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.version, 0);
        output.write(this.command, 1);
        // Reference fields are skipped when null. Version, command and the three int flags at tags
        // 8 to 10 are always written.
        if (this.qua != null) {
            output.write(this.qua, 2);
        }

        if (this.guid != null) {
            output.write(this.guid, 3);
        }

        if (this.userId != null) {
            output.write(this.userId, 4);
        }

        if (this.tokens != null) {
            output.write(this.tokens, 5);
        }

        if (this.logReport != null) {
            output.write(this.logReport, 6);
        }

        if (this.accounts != null) {
            output.write(this.accounts, 7);
        }

        output.write(this.autoFlag, 8);
        output.write(this.contentType, 9);
        output.write(this.reserveFlag, 10);
        if (this.safeInfo != null) {
            output.write(this.safeInfo, 11);
        }

    }

    static {
        // Fills the list templates with one LoginToken and one ExtentAccount, and creates the
        // LogReport and SafeInfo templates, before any read.
        defaultTokens = new ArrayList<>();
        defaultTokens.add(new LoginToken());
        defaultLogReport = new LogReport();
        defaultAccounts = new ArrayList<>();
        defaultAccounts.add(new ExtentAccount());
        defaultSafeInfo = new SafeInfo();
    }
}
