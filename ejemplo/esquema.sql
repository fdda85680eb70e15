-- Table and procedures of the tests and the example. Loading it again empties the table.
DROP TABLE IF EXISTS clientes;
CREATE TABLE clientes (
    id INT AUTO_INCREMENT PRIMARY KEY,
    nombre VARCHAR(50) NOT NULL,
    ciudad VARCHAR(50) NOT NULL
);
DROP PROCEDURE IF EXISTS insertar_cliente;
CREATE PROCEDURE insertar_cliente(IN pNombre VARCHAR(50), IN pCiudad VARCHAR(50))
    INSERT INTO clientes (nombre, ciudad) VALUES (pNombre, pCiudad);
DROP PROCEDURE IF EXISTS listar_clientes;
CREATE PROCEDURE listar_clientes()
    SELECT id, nombre, ciudad FROM clientes ORDER BY id;
-- Posicion 1 looks for Condicion in nombre, any other in ciudad.
DROP PROCEDURE IF EXISTS buscar_clientes;
CREATE PROCEDURE buscar_clientes(IN Posicion INT, IN Condicion VARCHAR(50))
    SELECT id, nombre, ciudad FROM clientes
    WHERE IF(Posicion = 1, nombre, ciudad) = Condicion ORDER BY id;
