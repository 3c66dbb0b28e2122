/*
 * Maps one locally stored system message row through xUtils column annotations. Every field is
 * text except the database key.
 */
package com.sysario.jiaowei.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A system message stored locally (table message_system). The push receiver saves one row per new
 * challenge with m_id "1", the challenge name and the time in epoch ms as text.
 */
@Table(name = "message_system")
public class MessageSystemBean {

    /**
     * Assigned by the database on save; no getter exposes it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "m_id")
    private String mId;
    @Column(name = "challengeName")
    private String challengeName;
    /**
     * Stored as text, so ordering by it goes by characters: "999" sorts after "1000", while times
     * of equal length sort correctly.
     */
    @Column(name = "time")
    private String time;

    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
