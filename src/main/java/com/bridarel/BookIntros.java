/*
 * Each of the 66 fields, genesis through revelation in canonical order, holds one R.string id
 * whose resource name is the field name with an intro_ prefix. A numbered book spells its number
 * as a first_, second_ or third_ prefix, because a Java identifier may not begin with a digit.
 * Multi-word names are joined with underscores, as in song_of_solomon. The class holds nothing but
 * these constants. Adding a book therefore takes a new intro_ string resource and a field whose
 * name matches it exactly.
 */
package com.bridarel;

/**
 * Holds the string resource id of each book's intro, one field per book, named as in
 * BibleResourceIds so that BookPageFragment can look both up by the same name.
 */
public final class BookIntros {
  /**
   * Field and resource names differ only by the prefix: genesis holds R.string.intro_genesis.
   */
  public static final int genesis = R.string.intro_genesis;
  public static final int exodus = R.string.intro_exodus;
  public static final int leviticus = R.string.intro_leviticus;
  public static final int numbers = R.string.intro_numbers;
  public static final int deuteronomy = R.string.intro_deuteronomy;
  public static final int joshua = R.string.intro_joshua;
  public static final int judges = R.string.intro_judges;
  public static final int ruth = R.string.intro_ruth;
  /**
   * The word prefix in first_samuel stands in for the digit, and the same pattern covers kings,
   * chronicles, corinthians, thessalonians, timothy, peter and john.
   */
  public static final int first_samuel = R.string.intro_first_samuel;
  public static final int second_samuel = R.string.intro_second_samuel;
  public static final int first_kings = R.string.intro_first_kings;
  public static final int second_kings = R.string.intro_second_kings;
  public static final int first_chronicles = R.string.intro_first_chronicles;
  public static final int second_chronicles = R.string.intro_second_chronicles;
  public static final int ezra = R.string.intro_ezra;
  public static final int nehemiah = R.string.intro_nehemiah;
  public static final int esther = R.string.intro_esther;
  public static final int job = R.string.intro_job;
  public static final int psalms = R.string.intro_psalms;
  public static final int proverbs = R.string.intro_proverbs;
  public static final int ecclesiastes = R.string.intro_ecclesiastes;
  public static final int song_of_solomon = R.string.intro_song_of_solomon;
  public static final int isaiah = R.string.intro_isaiah;
  public static final int jeremiah = R.string.intro_jeremiah;
  public static final int lamentations = R.string.intro_lamentations;
  public static final int ezekiel = R.string.intro_ezekiel;
  public static final int daniel = R.string.intro_daniel;
  public static final int hosea = R.string.intro_hosea;
  public static final int joel = R.string.intro_joel;
  public static final int amos = R.string.intro_amos;
  public static final int obadiah = R.string.intro_obadiah;
  public static final int jonah = R.string.intro_jonah;
  public static final int micah = R.string.intro_micah;
  public static final int nahum = R.string.intro_nahum;
  public static final int habakkuk = R.string.intro_habakkuk;
  public static final int zephaniah = R.string.intro_zephaniah;
  public static final int haggai = R.string.intro_haggai;
  public static final int zechariah = R.string.intro_zechariah;
  public static final int malachi = R.string.intro_malachi;
  /**
   * matthew opens the last 27 fields, matthew through revelation, after the 39 that run from
   * genesis to malachi.
   */
  public static final int matthew = R.string.intro_matthew;
  public static final int mark = R.string.intro_mark;
  public static final int luke = R.string.intro_luke;
  public static final int john = R.string.intro_john;
  public static final int acts = R.string.intro_acts;
  public static final int romans = R.string.intro_romans;
  public static final int first_corinthians = R.string.intro_first_corinthians;
  public static final int second_corinthians = R.string.intro_second_corinthians;
  public static final int galatians = R.string.intro_galatians;
  public static final int ephesians = R.string.intro_ephesians;
  public static final int philippians = R.string.intro_philippians;
  public static final int colossians = R.string.intro_colossians;
  public static final int first_thessalonians = R.string.intro_first_thessalonians;
  public static final int second_thessalonians = R.string.intro_second_thessalonians;
  public static final int first_timothy = R.string.intro_first_timothy;
  public static final int second_timothy = R.string.intro_second_timothy;
  public static final int titus = R.string.intro_titus;
  public static final int philemon = R.string.intro_philemon;
  public static final int hebrews = R.string.intro_hebrews;
  public static final int james = R.string.intro_james;
  public static final int first_peter = R.string.intro_first_peter;
  public static final int second_peter = R.string.intro_second_peter;
  public static final int first_john = R.string.intro_first_john;
  public static final int second_john = R.string.intro_second_john;
  /**
   * third_john is the only field that uses the third_ prefix.
   */
  public static final int third_john = R.string.intro_third_john;
  public static final int jude = R.string.intro_jude;
  public static final int revelation = R.string.intro_revelation;
}
