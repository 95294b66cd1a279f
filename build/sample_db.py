#!/usr/bin/env python3
"""Builds src/main/assets/db/bridaRel.sqlite, the database the app copies at every start.
KJV text comes from Debian's bible-kjv (`bible`). Run: python3 build/sample_db.py"""
import os, re, sqlite3, subprocess

# Bible order, so the book _id is the index. Each entry: name|short forms; "_" stands for a space.
BOOKS = [[t.replace("_", " ") for t in e.split("|")] for e in """
Genesis|Gen|Gn Exodus|Exod|Ex Leviticus|Lev|Lv Numbers|Num|Nm Deuteronomy|Deut|Dt Joshua|Josh|Jos
Judges|Judg|Jdg Ruth|Rth|Ru 1_Samuel|1_Sam|1_Sm 2_Samuel|2_Sam|2_Sm 1_Kings|1_Kgs|1_Ki 2_Kings|2_Kgs|2_Ki
1_Chronicles|1_Chr|1_Chron 2_Chronicles|2_Chr|2_Chron Ezra|Ezr Nehemiah|Neh Esther|Esth|Est Job|Jb
Psalms|Psalm|Ps|Pss Proverbs|Prov|Prv Ecclesiastes|Eccl|Eccles Song_of_Solomon|Song|Song_of_Songs|Sg
Isaiah|Isa|Is Jeremiah|Jer Lamentations|Lam Ezekiel|Ezek|Ezk Daniel|Dan|Dn Hosea|Hos Joel|Jl Amos|Am
Obadiah|Obad|Ob Jonah|Jon|Jnh Micah|Mic Nahum|Nah Habakkuk|Hab Zephaniah|Zeph Haggai|Hag Zechariah|Zech
Malachi|Mal Matthew|Matt|Mt Mark|Mk|Mrk Luke|Lk John|Jn|Jhn Acts|Ac Romans|Rom|Rm 1_Corinthians|1_Cor
2_Corinthians|2_Cor Galatians|Gal Ephesians|Eph Philippians|Phil|Php Colossians|Col
1_Thessalonians|1_Thess|1_Th 2_Thessalonians|2_Thess|2_Th 1_Timothy|1_Tim 2_Timothy|2_Tim Titus|Tit
Philemon|Philem|Phlm Hebrews|Heb James|Jas 1_Peter|1_Pet|1_Pt 2_Peter|2_Pet|2_Pt 1_John|1_Jn|1_Jhn
2_John|2_Jn|2_Jhn 3_John|3_Jn|3_Jhn Jude|Jud Revelation|Rev|Rv""".split()]

# (book, chapter, verse): (verse2 Tagalog Ang Biblia 1905, Cebuano 1917 for bugna and pinadayag)
OTHER = {
    (42, 3, 16): ("Sapagka't gayon na lamang ang pagsinta ng Dios sa sanglibutan, na ibinigay niya ang kaniyang bugtong na Anak, upang ang sinomang sa kaniya'y sumampalataya ay huwag mapahamak, kundi magkaroon ng buhay na walang hanggan.",
                  "Kay gihigugma pag-ayo sa Dios ang kalibutan nga tungod niini gihatag niya ang iyang bugtong Anak, aron nga ang matag-usa nga motoo kaniya dili malaglag kondili may kinabuhing dayon."),
    (42, 3, 17): ("Sapagka't hindi sinugo ng Dios ang Anak sa sanglibutan upang hatulan ang sanglibutan; kundi upang ang sanglibutan ay maligtas sa pamamagitan niya.",
                  "Kay ang Dios wala magpadala sa iyang Anak nganhi sa kalibutan aron sa paghukom sa kalibutan, kondili aron nga ang kalibutan maluwas pinaagi kaniya."),
    (65, 22, 21): ("Ang biyaya ng Panginoong Jesus ay sumalahat nawa. Siya nawa.",
                   "Ang grasya sa Ginoong Jesus maanaa unta sa tanan. Amen."),
}
SETTINGS = [(1, "font_size", "16"), (2, "alphabetical", "0"), (3, "white_background", "0"),
            (4, "dark_mode", "0"), (5, "bible_version_1", "KJV"), (6, "bible_version_2", ""),
            (7, "bible_version_3", ""), (12, "reader_voice", "RANDOM")]
MEMORY = [("John", 3, 16, "God's Love", "A1"), ("Psalms", 23, 1, "The Lord My Shepherd", "A2"),
          ("1 John", 4, 8, "God Is Love", "A3")]
SIZE = 22500000  # DatabaseCopier keeps a copy only from 22450176 bytes

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
path = os.path.join(root, "src/main/assets/db/bridaRel.sqlite")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.executescript("""
CREATE TABLE android_metadata (locale TEXT);
CREATE TABLE b (_id INTEGER PRIMARY KEY, name TEXT, chapters_count INTEGER);
CREATE TABLE t (_id INTEGER PRIMARY KEY, book_fk INTEGER, tag TEXT, priority INTEGER);
CREATE TABLE v (_id INTEGER PRIMARY KEY, book INTEGER, chapter INTEGER, verse_no INTEGER,
                verse TEXT, verse2 TEXT, bugna TEXT, pinadayag TEXT);
CREATE INDEX v_book_chapter ON v (book, chapter);
CREATE TABLE vc (book INTEGER, chapter INTEGER, count INTEGER, PRIMARY KEY (book, chapter));
CREATE TABLE bm (_id INTEGER PRIMARY KEY, verse_id INTEGER, name TEXT, date INTEGER);
CREATE TABLE tms (_id INTEGER PRIMARY KEY, reference TEXT, verse TEXT, title TEXT, code TEXT,
                  bible_version TEXT, date_memorized TEXT);
CREATE TABLE s (_id INTEGER PRIMARY KEY, code TEXT, value TEXT);
INSERT INTO android_metadata VALUES ('en_US');
PRAGMA user_version = 13;""")

# Lines look like "1Sm3:10 And the LORD came ..."; a new abbreviation starts the next book.
kjv = subprocess.run(["bible", "-f", "Gen1:1-Rev22:21"], capture_output=True, text=True, check=True)
abbrevs, verses, counts = [], [], {}
for line in kjv.stdout.splitlines():
    abbrev, chapter, no, text = re.match(r"(\d?\D+?)(\d+):(\d+) (.*)", line).groups()
    if not abbrevs or abbrevs[-1] != abbrev:
        abbrevs.append(abbrev)
    key = (len(abbrevs) - 1, int(chapter), int(no))
    other = OTHER.get(key, (None, None))
    verses.append((len(verses) + 1,) + key + (text.strip(), other[0], other[1], other[1]))
    counts[key[:2]] = counts.get(key[:2], 0) + 1
assert len(abbrevs) == len(BOOKS) and len(verses) == 31102

db.executemany("INSERT INTO v VALUES (?, ?, ?, ?, ?, ?, ?, ?)", verses)
db.executemany("INSERT INTO vc VALUES (?, ?, ?)", [k + (n,) for k, n in counts.items()])
for i, (name, *short) in enumerate(BOOKS):
    db.execute("INSERT INTO b VALUES (?, ?, ?)", (i, name, max(c for b, c in counts if b == i)))
    # Names list first, in Bible order; short forms after them.
    db.execute("INSERT INTO t (book_fk, tag, priority) VALUES (?, ?, ?)", (i, name, i))
    db.executemany("INSERT INTO t (book_fk, tag, priority) VALUES (?, ?, ?)", [(i, s, 100 + i) for s in short])
db.executemany("INSERT INTO s VALUES (?, ?, ?)", SETTINGS)
for name, chapter, no, title, code in MEMORY:
    db.execute("INSERT INTO tms (reference, verse, title, code, bible_version, date_memorized) "
               "SELECT ?, verse, ?, ?, 'KJV', '' FROM v JOIN b ON v.book = b._id "
               "WHERE b.name = ? AND chapter = ? AND verse_no = ?",
               ("%s %d:%d" % (name, chapter, no), title, code, name, chapter, no))
db.commit()
db.execute("VACUUM")

# One zeroblob in overflow pages (4092 of each 4096 bytes) brings the file up to about SIZE.
db.execute("CREATE TABLE filler (data BLOB)")
db.execute("INSERT INTO filler VALUES (zeroblob(?))", ((SIZE - os.path.getsize(path)) * 4092 // 4096,))
db.commit()
db.close()
print(path, os.path.getsize(path))
