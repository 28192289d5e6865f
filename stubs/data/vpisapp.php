<?xml version="1.0" encoding="UTF-8"?>
<vpisapp>
	<version>1.0.5</version>
	<student href="https://vpis.example/ical/student/WS2026.ics">WS2026</student>
	<student href="https://vpis.example/ical/student/SS2026.ics">SS2026</student>
	<staff href="https://vpis.example/ical/staff/WS2026.ics">WS2026</staff>
	<staff href="https://vpis.example/ical/staff/SS2026.ics">SS2026</staff>
	<locations href="https://vpis.example/raumplan/hagen.xml">Hagen</locations>
	<locations href="https://vpis.example/raumplan/iserlohn.xml">Iserlohn</locations>
	<locations href="https://vpis.example/raumplan/luedenscheid.xml">Ldenscheid</locations>
	<locations href="https://vpis.example/raumplan/meschede.xml">Meschede</locations>
	<locations href="https://vpis.example/raumplan/soest.xml">Soest</locations>
</vpisapp>
