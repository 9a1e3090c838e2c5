-- kmt.db: the local database bundled in the app's assets (src/main/assets/kmt.db).
-- starter copies it to the app's internal folder on first run and opens it as starter._skmt.
-- Build: rm -f src/main/assets/kmt.db && sqlite3 src/main/assets/kmt.db < src/main/db/kmt.sql
--
-- It holds only the 19 tables that the code reads or writes but never creates itself.
-- The other tables (CAT_GUNAPROD3, ABONOS, PAGARES, ABONOSP, CHECKLIST2, RUTAA, wayPoints, ...) are
-- created by b4xmainpage._b4xpage_created and subs._revisabd with CREATE TABLE IF NOT EXISTS and must
-- NOT be shipped here, or a shipped copy would be kept as it is.
-- Columns that _agregacolumna / _revisabd add at start-up are left out too (they are noted per table).
--
-- Declared column case matters: SQLite names a result column after its declared name and Android's
-- cursor lookup by name is case-sensitive. HIST_GPS(hgdate, hglat, hglon) and kmt_info.gestion are
-- read in lower case; every other column is read in upper case.

-- Exactly 2 columns: INSERT INTO USUARIOA VALUES (?,?) (user, password); the login reads PASS.
CREATE TABLE USUARIOA (USUARIO TEXT, PASS TEXT);

CREATE TABLE VERSION (NOVERSION TEXT);

-- The warehouse id the server gave at login (CAT_LO_AGENCIA).
CREATE TABLE CAT_ALMACEN (ID_ALMACEN TEXT);

-- Rows used: 'COORDS_ALMACEN' ("lon,lat"), 'SERVER', 'HoraIngreso'.
CREATE TABLE CAT_VARIABLES (CAT_VA_DESCRIPCION TEXT, CAT_VA_VALOR TEXT);

-- Exactly 1 column: INSERT INTO CUENTAA VALUES (?) (the selected client).
CREATE TABLE CUENTAA (CUENTA TEXT);

-- Clients of the loaded route. + SECUENCIA INT, HORAENT TEXT added at start-up.
CREATE TABLE kmt_info (
  CAT_CL_CODIGO TEXT, CAT_CL_RUTA TEXT, CAT_CL_NOMBRE TEXT, CAT_CL_ATIENDE1 TEXT,
  CAT_CL_ATIENTE2 TEXT, CAT_CL_TELEFONO TEXT, CAT_CL_EMAIL TEXT, CAT_CL_CALLE TEXT,
  CAT_CL_NOEXT TEXT, CAT_CL_NOINT TEXT, CAT_CL_CALLE1 TEXT, CAT_CL_CALLE2 TEXT,
  CAT_CL_COLONIA TEXT, CAT_CL_MUNI TEXT, CAT_CL_EDO TEXT, CAT_CL_CP TEXT,
  CAT_CL_LONG TEXT, CAT_CL_LAT TEXT, CAT_CL_BCREDITO TEXT, gestion INTEGER);

-- Order lines to deliver. + PLACA, HVD_RECHAZOCANT, CONSECUTIVO, ESPROMO, HVD_RECHAZOCANTC,
-- BCAJAS, CANTC, BCAJAS_OR, CANTC_OR added at start-up.
CREATE TABLE HIST_VENTAS (
  HVD_CLIENTE TEXT, HVD_PRONOMBRE TEXT, HVD_CANT TEXT, HVD_COSTO_TOT TEXT, HVD_FECHA TEXT,
  HVD_CODPROMO TEXT, HVD_PROID TEXT, HVD_NUM_TICKET TEXT, HVD_NUM_REGISTRO TEXT,
  HVD_RECHAZO TEXT, HVD_ESTATUS TEXT, HVD_PARCIAL TEXT);

-- Product catalogue. + CONVERSION, PRECIOCONVER added at start-up.
CREATE TABLE CAT_GUNAPROD (
  CAT_GP_ID TEXT, CAT_GP_NOMBRE TEXT, CAT_GP_IMP1 TEXT, CAT_GP_IMP2 TEXT, CAT_GP_PRECIO TEXT,
  CAT_GP_CLASIF TEXT, CAT_GP_STS TEXT, CAT_GP_TIPO TEXT, CAT_GP_SUBTIPO TEXT, CAT_GP_IMG BLOB,
  CAT_GP_ALMACEN NUMERIC);

-- Resold stock. + PE_CLIENTEOR, PE_CAJAS, PE_REGALO, PE_BCAJAS, CONSECUTIVO, FECHA_PREV, RUTA_REP
-- added at start-up.
CREATE TABLE PEDIDO (
  PE_PROID TEXT, PE_PRONOMBRE TEXT, PE_CANT TEXT, PE_CLIENTE TEXT, PE_COSTOU TEXT,
  PE_COSTO_TOT TEXT, PE_TIPO TEXT, PE_RUTA TEXT, PE_CEDIS TEXT, PE_FECHA TEXT, PE_USUARIO TEXT);

-- Delivered / rejected quantities. + REP_PRODREGISTRO, REP_PRODID, REP_CLI_ORIG, REP_PRECIO,
-- REP_RECHAZO INTEGER added at start-up.
CREATE TABLE REPARTO (
  REP_CLIENTE TEXT, REP_PRONOMBRE TEXT, REP_CANT TEXT, REP_COSTO_TOT TEXT, REP_FECHA TEXT);

-- Visit results. + NV_RUTA added at start-up, NV_REPROGRAMAR by subs._revisabd.
CREATE TABLE NOVENTA (
  NV_CLIENTE TEXT, NV_FECHA TEXT, NV_USER TEXT, NV_MOTIVO TEXT, NV_COMM TEXT,
  NV_LAT TEXT, NV_LON TEXT, NV_FOTO BLOB);

-- Last GPS fix; read as "hgdate", "hglat", "hglon".
CREATE TABLE HIST_GPS (hgdate TEXT, hglat TEXT, hglon TEXT);

CREATE TABLE PUNTEO_GPS (HV_CLIENTE TEXT, HV_LONG TEXT, HV_LAT TEXT);

CREATE TABLE CAT_DETALLES_PAQ (
  CAT_DP_ALMACEN TEXT, CAT_DP_ID TEXT, CAT_DP_IDPROD TEXT, CAT_DP_TIPO TEXT, CAT_DP_PZAS TEXT,
  CAT_DP_USUARIO TEXT, CAT_DP_FECHA TEXT, CAT_DP_REGALO TEXT, CAT_DP_CLASIF TEXT,
  CAT_DP_PRECIO TEXT, CAT_DP_PRECIO_SIMPTOS TEXT);

-- Only counted or deleted; no column is named in the code (ID is a placeholder).
CREATE TABLE pedido_cliente (ID TEXT);
CREATE TABLE cod_result (ID TEXT);
CREATE TABLE hist_gest (ID TEXT);
CREATE TABLE telefonos (ID TEXT);
CREATE TABLE clie_act (ID TEXT);

-- The status timer updates this row (starter); nothing reads it.
INSERT INTO CAT_VARIABLES (CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES ('HoraIngreso', '');
