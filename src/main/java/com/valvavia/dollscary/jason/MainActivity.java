package com.valvavia.dollscary.jason;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public static ArrayList<ContactListPerson> aList = new ArrayList<>();
}
