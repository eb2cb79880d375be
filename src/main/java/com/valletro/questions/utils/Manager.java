package com.valletro.questions.utils;

import com.valletro.questions.model.PackModel;

import java.util.ArrayList;

/**
 * State shared between the screens of one game.
 */
public class Manager {
    public static final String PRIVACY_URL = "https://www.example.com/privacy-policy";
    public static final String TERM_URL = "https://www.example.com/terms-of-use";

    /** Names of the players, in turn order. */
    public static ArrayList<String> NoOfUserList = new ArrayList<>();
    /** The packs shown on the pack list, with their selection. */
    public static ArrayList<PackModel> packList = new ArrayList<>();
    /** The address that WebviewActivity loads. */
    public static String SelectesUrl = "";
}
