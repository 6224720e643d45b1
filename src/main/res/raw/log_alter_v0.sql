-- Log database (log.db): run by SqlScriptOpenHelper for version 0. One table per StorIO type
-- mapping of DatabaseModule.createLogDatabase, with the columns of its resolvers (app/storage).
CREATE TABLE Session (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    startDate TEXT,
    finishDate TEXT,
    feedbackId INTEGER
);
CREATE TABLE Log (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    sessionId INTEGER,
    screenName TEXT,
    eventType TEXT,
    fieldBundle TEXT,
    date TEXT,
    isSent INTEGER
);
CREATE TABLE Screenshot (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    feedbackId INTEGER,
    path TEXT
);
