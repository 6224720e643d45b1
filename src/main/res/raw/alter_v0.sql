-- Main database (database.db, database_<userId>.db): run by SqlScriptOpenHelper for version 0.
-- One table per StorIO type mapping of DatabaseModule, with the columns its put resolver writes
-- and its get resolver reads (app/storage). Ids generated on insert use AUTOINCREMENT, as the
-- entities' @PrimaryKey(autoGenerate = true); ids that come from the server are plain keys.
CREATE TABLE UnSentFile (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    inspectionId INTEGER,
    processHash TEXT,
    instructionHash TEXT,
    type TEXT,
    fileMetaJson TEXT,
    multiIndex INTEGER,
    isSent INTEGER,
    fromGallery INTEGER,
    fileHash TEXT,
    chunkSize INTEGER,
    userId INTEGER,
    fileSize INTEGER,
    useInProgress INTEGER,
    fromFrontCamera INTEGER,
    isPanorama INTEGER,
    isScan INTEGER
);
CREATE TABLE UnSentVideoFile (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    unSentFileId INTEGER,
    currentChunk INTEGER,
    totalChunks INTEGER,
    videoIndex INTEGER
);
CREATE TABLE UnSentChunkFile (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    unSentFileId INTEGER,
    currentChunk INTEGER,
    totalChunks INTEGER
);
CREATE TABLE Service (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    serviceId INTEGER,
    name TEXT,
    showHintForciblyIsCanceled INTEGER,
    allowForClient INTEGER,
    allowForNew INTEGER,
    objectNameFormula TEXT,
    serviceNameFormula TEXT,
    hash TEXT,
    transferWeightJson TEXT,
    executionMode TEXT,
    gotoDetailsOnCreate INTEGER,
    preCreateScreen TEXT,
    extraButtonsJson TEXT,
    allowDisableHints INTEGER,
    hintsEnabled INTEGER,
    uuid TEXT,
    bannersJson TEXT
);
CREATE TABLE InsureType (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    insureTypeId INTEGER,
    name TEXT,
    serviceId INTEGER,
    icon TEXT
);
CREATE TABLE ServiceCompany (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    serviceId INTEGER,
    companyId INTEGER
);
CREATE TABLE Company (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    companyId INTEGER,
    ord INTEGER,
    name TEXT,
    logoIcon TEXT,
    companySupportModelJson TEXT,
    isActive INTEGER,
    mainButtonJson TEXT,
    hash TEXT,
    selectorIcon TEXT,
    screensJson TEXT,
    actionsJson TEXT
);
CREATE TABLE Form (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    serviceId INTEGER,
    formsJson TEXT
);
CREATE TABLE ProcessStep (
    id INTEGER PRIMARY KEY,
    serviceId INTEGER,
    processType TEXT,
    name TEXT,
    isMulti INTEGER,
    stepsJson TEXT,
    icon TEXT,
    ord INTEGER,
    gpsDemand TEXT,
    gpsDemandTimeoutMsec INTEGER,
    gpsDemandError TEXT,
    needGps INTEGER,
    showHideHelp INTEGER,
    hideHelp INTEGER,
    helpJson TEXT,
    durationMaxSecs INTEGER,
    nameFormula TEXT,
    processFormId INTEGER,
    description TEXT,
    durationAvgSecs INTEGER,
    multiAddDescription TEXT,
    addingDescription TEXT,
    endedTooltipFirst TEXT,
    endedTooltipMore TEXT,
    isHidden INTEGER,
    min INTEGER,
    switchEarlyAlertTitle TEXT,
    switchEarlyAlertText TEXT,
    wizardAlertTitle TEXT,
    wizardAlertText TEXT,
    wizardAlertBtnAddMore TEXT,
    wizardAlertBtnEnough TEXT,
    undoneProcessesTitle TEXT,
    undoneProcessesHint TEXT,
    isStepsChoiceAllowed INTEGER
);
CREATE TABLE Inspection (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    inspectionId INTEGER,
    serviceId INTEGER,
    isSent INTEGER
);
CREATE TABLE InspectionNetworkQuery (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    innerInspectionId INTEGER,
    queryType TEXT,
    queryJsonData TEXT,
    countQueries INTEGER,
    offlineMoment TEXT,
    isSent INTEGER,
    userId INTEGER,
    apiVersion INTEGER,
    useInProgress INTEGER
);
CREATE TABLE InspectionProcess (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    innerInspectionId INTEGER,
    innerProcessHash TEXT,
    processHash TEXT,
    processId INTEGER,
    processType TEXT,
    processIsCompleted INTEGER,
    isSent INTEGER,
    requiredStepsJson TEXT,
    isReset INTEGER
);
CREATE TABLE InspectionProcessNetworkQuery (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    innerInspectionId INTEGER,
    innerProcessHash TEXT,
    queryType TEXT,
    queryJsonData TEXT,
    offlineMoment TEXT,
    countQueries INTEGER,
    isSent INTEGER,
    userId INTEGER,
    apiVersion INTEGER,
    fileSize INTEGER,
    useInProgress INTEGER
);
CREATE TABLE InspectionProcessMetaNetworkQuery (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    innerInspectionId INTEGER,
    innerProcessHash TEXT,
    queryType TEXT,
    queryJsonData TEXT,
    offlineMoment TEXT,
    countQueries INTEGER,
    isSent INTEGER,
    userId INTEGER,
    apiVersion INTEGER
);
CREATE TABLE SettingsNetworkQuery (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    queryType TEXT,
    queryJsonData TEXT,
    offlineMoment TEXT,
    isSent INTEGER,
    userId INTEGER,
    apiVersion INTEGER,
    useInProgress INTEGER
);
CREATE TABLE InspectionList (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    inspectionId INTEGER,
    inspectionJson TEXT,
    relation TEXT
);
CREATE TABLE InspectionDetail (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    inspectionId INTEGER,
    inspectionJson TEXT
);
CREATE TABLE ProcessForm (
    id INTEGER PRIMARY KEY,
    processType TEXT,
    formJson TEXT
);
CREATE TABLE Status (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    description TEXT,
    alias TEXT,
    serviceId INTEGER,
    shortColor TEXT,
    descriptionColor TEXT,
    listShortColor TEXT,
    listDescriptionColor TEXT,
    featuresJson TEXT
);
CREATE TABLE InspectionSearch (
    inspectionId INTEGER PRIMARY KEY,
    searchText TEXT
);
CREATE TABLE SearchVariant (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    searchText TEXT,
    userId INTEGER
);
CREATE TABLE ServiceFeature (
    serviceId INTEGER PRIMARY KEY,
    featuresJson TEXT
);
CREATE TABLE ServiceNoDeleteWarning (
    serviceId INTEGER PRIMARY KEY,
    warningJson TEXT
);
CREATE TABLE MediaCache (
    url TEXT PRIMARY KEY,
    isCached INTEGER,
    countLinks INTEGER,
    fileType TEXT
);
CREATE TABLE ServiceStatusList (
    serviceId INTEGER PRIMARY KEY,
    statusListJson TEXT
);
CREATE TABLE Notification (
    uuid TEXT PRIMARY KEY,
    inspectionId INTEGER,
    source TEXT,
    notificationOptionalJsonData TEXT,
    status TEXT,
    offlineMoment TEXT,
    type TEXT,
    title TEXT,
    text TEXT,
    object TEXT
);
CREATE TABLE NotificationNetworkQuery (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    uuid TEXT,
    queryType TEXT,
    queryJsonData TEXT,
    offlineMoment TEXT,
    isSent INTEGER,
    apiVersion INTEGER,
    useInProgress INTEGER
);
-- Rows are keyed as ProcessResultContentMapper updates and deletes them: inspectionId together
-- with isUnsentInspection.
CREATE TABLE ProcessResult (
    inspectionId INTEGER,
    isUnsentInspection INTEGER,
    processFilesJson TEXT,
    PRIMARY KEY (inspectionId, isUnsentInspection)
);
