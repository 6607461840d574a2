/*
 * Immutable contact entry holding a name, an id and integer image, frame and number values, all
 * set in the constructor and read through getters. ContactListAdapter uses image and frame as
 * drawable resources and shows the number as text.
 */
package com.valvavia.dollscary.jason;

public class ContactListPerson {

    private String personName;
    private int personId;
    private int personImage;
    private int personFrame;
    private int personNumber;

    public ContactListPerson(String personName, int personId, int personImage, int personFrame, int personNumber) {
        this.personName = personName;
        this.personId = personId;
        this.personImage = personImage;
        this.personFrame = personFrame;
        this.personNumber = personNumber;
    }

    public String getPersonName() {
        return personName;
    }

    public int getPersonId() {
        return personId;
    }

    public int getPersonImage() {
        return personImage;
    }

    public int getPersonFrame() {
        return personFrame;
    }

    public int getPersonNumber() {
        return personNumber;
    }
}
