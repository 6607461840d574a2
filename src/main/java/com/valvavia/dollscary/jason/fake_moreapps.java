package com.valvavia.dollscary.jason;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class fake_moreapps extends AppCompatActivity {

}
